package com.tencent.WBlog.component;

/**
 * Fades the indicator's paint while fades is set. Each run lowers alpha by fadeStep, never below
 * 0, redraws, and posts itself again 30 ms later until alpha reaches 0. For example, alpha 255
 * with step 51 reaches 0 after five runs.
 */
class UnderlineBlinkTask
  implements Runnable
{
  final HomePageUnderlineIndicator indicator;

  UnderlineBlinkTask(HomePageUnderlineIndicator homePageUnderlineIndicator)
  {
    this.indicator = homePageUnderlineIndicator;
  }

  @Override
  public void run()
  {
    if (this.indicator.fades)
    {
      int i = Math.max(this.indicator.paint.getAlpha() - this.indicator.fadeStep, 0);
      this.indicator.paint.setAlpha(i);
      this.indicator.invalidate();
      if (i > 0)
        this.indicator.postDelayed(this, 30L);
    }
  }
}
