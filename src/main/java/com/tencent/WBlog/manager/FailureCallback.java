/*
 * Forwards the flag and bytes of a FrameData to an InitCallback through onRawBytesResult, marked
 * as a failure.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.weibo.stats.FrameData;

class FailureCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;
  final FrameData frameData;

  FailureCallback(WeiboApiManager weiboApiManager, FrameData frameData)
  {
    this.manager = weiboApiManager;
    this.frameData = frameData;
  }

  @Override
  public void invoke(InitCallback initCallback)
  {
    // false marks failure; SuccessCallback makes the same call with true.
    initCallback.onRawBytesResult(false, frameData.flag, frameData.data);
  }
}
