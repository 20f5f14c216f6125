/*
 * Runnable wrapper that calls setBlockSlashArea on the surrounding screen, letting that layout
 * step be posted and run later.
 */
package com.tencent.WBlog.activity;

class SurroundingBlockAreaRefreshRunnable
  implements Runnable
{
  final SurroundingConditionActivity activity;

  SurroundingBlockAreaRefreshRunnable(SurroundingConditionActivity surroundingConditionActivity)
  {
    this.activity = surroundingConditionActivity;
  }

  @Override
  public void run()
  {
    this.activity.setBlockSlashArea();
  }
}
