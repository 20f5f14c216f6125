/*
 * Callback action carrying a success flag and a ResultHolder; invoking it hands the flag plus the
 * holder's value and flag to a TopicCallback's onTopicFlagResult.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.TopicCallback;

class BooleanResultCallback
  implements CallbackAction<TopicCallback>
{
  final ResultHolder result;
  final boolean success;
  final TopicManager manager;

  BooleanResultCallback(TopicManager topicmanager, boolean success, ResultHolder resultholder) {
    manager = topicmanager;
    this.success = success;
    result = resultholder;
  }

  @Override
  public void invoke(TopicCallback topiccallback) {
    topiccallback.onTopicFlagResult(success, result.value, result.flag);
  }
}
