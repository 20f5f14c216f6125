package com.tencent.WBlog.protocol.handler;

import com.tencent.WBlog.task.PushAlarmScheduler;

/**
 * Runs a one-byte core-notice command on the main thread; the handler gives access to app.
 */
class DelayedCommandTask
  implements Runnable
{
  final CoreNoticeHandler handler;
  final byte command;
  
  DelayedCommandTask(CoreNoticeHandler handler, byte command)
  {
    this.handler = handler;
    this.command = command;
  }
  
  @Override
  public void run()
  {
    // The command is the long connection's handshake status: 1 starts the push alarm, 20 stops
    // it, and any other value does nothing.
    if (this.command == 1) {
      PushAlarmScheduler.getInstance().start();
    } else if (this.command == 20) {
      PushAlarmScheduler.getInstance().stop();
    }
  }
}
