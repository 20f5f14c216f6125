/*
 * Tip listener for TopicMsgListActivity that finishes the activity as soon as the tip's onShow
 * callback fires.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class TopicMsgListCloseCallback extends TipListenerAdapter
{
  final TopicMsgListActivity activity;

  TopicMsgListCloseCallback(TopicMsgListActivity topicMsgListActivity)
  {
    this.activity = topicMsgListActivity;
  }

  @Override
  public void onShow()
  {
    this.activity.finish();
  }
}
