/*
 * Forwards the flag and bytes of a FrameData to an InitCallback through onRawBytesResult, marked
 * as a success.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.weibo.stats.FrameData;

class SuccessCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;
  final FrameData frameData;

  SuccessCallback(WeiboApiManager weiboApiManager, FrameData frameData)
  {
    this.manager = weiboApiManager;
    this.frameData = frameData;
  }

  @Override
  public void invoke(InitCallback initCallback)
  {
    // true marks success; FailureCallback makes the same call with false.
    initCallback.onRawBytesResult(true, frameData.flag, frameData.data);
  }
}
