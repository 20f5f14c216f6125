package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.weibo.stats.FrameData;

class UploadLogHandler extends Handler
{
  final WeiboApiManager manager;

  UploadLogHandler(WeiboApiManager paramWeiboApiManager, Looper paramLooper)
  {
    super(paramLooper);
    this.manager = paramWeiboApiManager;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    // obj must be a FrameData, or the cast throws.
    FrameData localFrameData = (FrameData)paramMessage.obj;
    int i = this.manager.protocolManager.uploadLog(localFrameData.flag, localFrameData.data);
    // Kept under the sequence uploadLog returned, so the frame can be found again by that number.
    this.manager.pendingReports.put(i, localFrameData);
  }
}
