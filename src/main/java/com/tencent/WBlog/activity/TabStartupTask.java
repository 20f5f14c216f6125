/*
 * Runnable that starts the backoff poller and the push alarm scheduler, then obtains the location
 * tracker instance.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.LocationTracker2;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.task.PushAlarmScheduler;

class TabStartupTask
  implements Runnable
{
  final MicroblogTab tab;

  TabStartupTask(MicroblogTab microblogTab)
  {
    this.tab = microblogTab;
  }

  @Override
  public void run()
  {
    BackoffPoller.getInstance().start();
    PushAlarmScheduler.getInstance().start();
    // The returned instance is discarded, so this call matters only for what getInstance does when
    // it is called.
    LocationTracker2.getInstance();
  }
}
