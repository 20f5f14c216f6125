package com.tencent.WBlog.component;

/**
 * Posts the indicator's fadeRunnable to the view's message queue, but only if fades is set when
 * this task runs.
 */
class UnderlineRedrawTask
  implements Runnable
{
  final HomePageUnderlineIndicator indicator;

  UnderlineRedrawTask(HomePageUnderlineIndicator homePageUnderlineIndicator)
  {
    this.indicator = homePageUnderlineIndicator;
  }

  @Override
  public void run()
  {
    if (this.indicator.fades)
      this.indicator.post(this.indicator.fadeRunnable);
  }
}
