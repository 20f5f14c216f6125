package com.tencent.WBlog.protocol.handler;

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
    // 1 starts draft sync, 20 stops it, and any other value does nothing.
    if (this.command == 1) {
      this.handler.app.draftManager().startDraftSync();
    } else if (this.command == 20) {
      this.handler.app.draftManager().stopDraftSync();
    }
  }
}
