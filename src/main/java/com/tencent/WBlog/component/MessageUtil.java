package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

public class MessageUtil
{
  private static final Handler handler = new RunnableHandler();

  // Hands the task to the handler about one frame (16 ms) later.
  public static void post(Runnable paramRunnable)
  {
    // What 1000 with the Runnable in obj is the form the handler receives from here.
    Message localMessage = new Message();
    localMessage.what = 1000;
    localMessage.obj = paramRunnable;
    handler.sendMessageDelayed(localMessage, 16L);
  }
}
