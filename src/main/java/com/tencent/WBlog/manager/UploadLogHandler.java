/*
 * Runs on the given Looper, sends the FrameData of each message as a log upload, and records it in
 * the manager's pending reports under the returned sequence.
 */
package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.weibo.stats.FrameData;

class UploadLogHandler extends Handler
{
  final WeiboApiManager manager;

  UploadLogHandler(WeiboApiManager weiboApiManager, Looper looper)
  {
    super(looper);
    this.manager = weiboApiManager;
  }

  @Override
  public void handleMessage(Message message)
  {
    FrameData frameData = (FrameData)message.obj;
    int seq = this.manager.protocolManager.uploadLog(frameData.flag, frameData.data);
    // message.what is never checked, so every message sent to this handler must carry a FrameData
    // in obj.
    this.manager.pendingReports.put(seq, frameData);
  }
}
