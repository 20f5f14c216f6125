/*
 * Posts setBlockSlashArea on the surrounding screen as a Runnable, doing exactly what
 * SurroundingBlockAreaRefreshRunnable does.
 */
package com.tencent.WBlog.activity;

class SurroundingBlockAreaRunnable
  implements Runnable
{
  final SurroundingConditionActivity activity;

  SurroundingBlockAreaRunnable(SurroundingConditionActivity surroundingConditionActivity)
  {
    this.activity = surroundingConditionActivity;
  }

  @Override
  public void run()
  {
    this.activity.setBlockSlashArea();
  }
}
