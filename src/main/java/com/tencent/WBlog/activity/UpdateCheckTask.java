/*
 * Runnable that runs the tab screen's update check on whatever thread executes it.
 */
package com.tencent.WBlog.activity;

class UpdateCheckTask
  implements Runnable
{
  final MicroblogTab tab;

  UpdateCheckTask(MicroblogTab microblogTab)
  {
    this.tab = microblogTab;
  }

  @Override
  public void run()
  {
    this.tab.checkForUpDate();
  }
}
