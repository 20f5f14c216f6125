/*
 * Runs SettingMonitor.flush on whichever thread executes it; postFlush posts it to the monitor's
 * background Handler.
 */
package com.tencent.WBlog.manager;

class FlushTask
  implements Runnable
{
  final SettingMonitor owner;

  FlushTask(SettingMonitor settingMonitor)
  {
    this.owner = settingMonitor;
  }

  @Override
  public void run()
  {
    this.owner.flush();
  }
}
