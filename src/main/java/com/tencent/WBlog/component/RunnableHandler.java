package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the Runnable that MessageUtil.post sends as message 1000, on the main thread.
 */
class RunnableHandler extends Handler
{
  RunnableHandler()
  {
    super(Looper.getMainLooper());
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what == 1000 && msg.obj instanceof Runnable)
      ((Runnable) msg.obj).run();
  }
}
