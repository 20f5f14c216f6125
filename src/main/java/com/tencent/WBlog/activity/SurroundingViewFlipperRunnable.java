/*
 * Runnable wrapper that calls updateViewFippler on the surrounding screen, so the flipper update
 * can be posted and run later.
 */
package com.tencent.WBlog.activity;

class SurroundingViewFlipperRunnable
  implements Runnable
{
  final SurroundingConditionActivity activity;

  SurroundingViewFlipperRunnable(SurroundingConditionActivity surroundingConditionActivity)
  {
    this.activity = surroundingConditionActivity;
  }

  @Override
  public void run()
  {
    this.activity.updateViewFippler();
  }
}
