/*
 * Feeds the manager from its pendingRequests queue, blocking on take and submitting each request
 * until manager.ready turns false.
 */
package com.tencent.WBlog.manager;

class TaskQueueThread extends Thread
{
  final RemoteResourceManager manager;

  TaskQueueThread(RemoteResourceManager remoteResourceManager)
  {
    this.manager = remoteResourceManager;
  }

  @Override
  public void run() {
    // An exception while ready is printed and the loop goes on. Once ready is false, an interrupt
    // or error ends the thread.
    do { if (!this.manager.ready) break; try
      {
        this.manager.submitTask(this.manager.pendingRequests.take());
      }
      catch (Exception localException) {
        if (!this.manager.ready)
          break;
        localException.printStackTrace();
      }
    }while (this.manager.ready);
  }
}
