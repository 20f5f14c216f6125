package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

public class MessageUtil
{
  private static final Handler handler = new RunnableHandler();

  // Hands the task to the handler about one frame (16 ms) later.
  public static void post(Runnable runnable)
  {
    // What 1000 with the Runnable in obj is the form the handler receives from here.
    Message message = new Message();
    message.what = 1000;
    message.obj = runnable;
    handler.sendMessageDelayed(message, 16L);
  }
}
