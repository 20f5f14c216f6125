package com.tencent.WBlog.activity;

class SurroundingBlockAreaRefreshRunnable
  implements Runnable
{
  final SurroundingConditionActivity activity;

  SurroundingBlockAreaRefreshRunnable(SurroundingConditionActivity paramSurroundingConditionActivity)
  {
    this.activity = paramSurroundingConditionActivity;
  }

  /**
   * Same call as SurroundingBlockAreaRunnable, wrapped so it can be posted separately.
   */
  @Override
  public void run()
  {
    this.activity.setBlockSlashArea();
  }
}
