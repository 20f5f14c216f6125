package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.weibo.stats.FrameData;

/**
 * Tells an InitCallback a log upload failed, passing back the frame's flag and data unchanged.
 */
class FailureCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;
  final FrameData frameData;

  FailureCallback(WeiboApiManager paramWeiboApiManager, FrameData paramFrameData)
  {
    this.manager = paramWeiboApiManager;
    this.frameData = paramFrameData;
  }

  @Override
  public void invoke(InitCallback paramInitCallback)
  {
    paramInitCallback.onRawBytesResult(false, frameData.flag, frameData.data);
  }
}
