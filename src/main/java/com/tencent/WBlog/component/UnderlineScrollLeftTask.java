package com.tencent.WBlog.component;

/**
 * Slides lineLeft leftwards toward lineRight, one step per run, and posts leftRunnable again after
 * each step. The step size depends on how big the gap still is compared with lineDistance. Once
 * lineLeft reaches or passes the target, it snaps to lineRight and the animation state is reset.
 */
class UnderlineScrollLeftTask
  implements Runnable
{
  final HomePageUnderlineIndicator indicator;

  UnderlineScrollLeftTask(HomePageUnderlineIndicator homePageUnderlineIndicator)
  {
    this.indicator = homePageUnderlineIndicator;
  }

  @Override
  public void run()
  {
    if (this.indicator.lineRight < this.indicator.lineLeft)
    {
      this.indicator.animMode = 1;
      int i = Math.abs(this.indicator.lineRight - this.indicator.lineLeft);
      // Larger, accelerating steps while the line is still far from its target.
      if (i > this.indicator.lineDistance * 0.66D)
      {
        // With lineLeft 300, lineRight 0 and lineDistance 300, the moves go 270, 230, 180, 120,
        // 56, 36, 16, -4, and the next run then snaps the line to 0.
        this.indicator.lineLeft -= this.indicator.animProgress * 2 + 30;
        this.indicator.invalidate();
        this.indicator.postDelayed(this.indicator.leftRunnable, 6L);
        this.indicator.animProgress += 5;
      }
      else if ((i < this.indicator.lineDistance * 0.66D) && (i > this.indicator.lineDistance * 0.33D))
      {
        this.indicator.lineLeft -= this.indicator.animProgress * 2 + 30;
        this.indicator.invalidate();
        this.indicator.postDelayed(this.indicator.leftRunnable, 3L);
        this.indicator.animProgress += 2;
      }
      else
      {
        // Also taken when the gap is exactly 66% or 33% of lineDistance. Fixed 20 px steps every
        // 2 ms.
        this.indicator.lineLeft -= 20;
        this.indicator.invalidate();
        this.indicator.postDelayed(this.indicator.leftRunnable, 2L);
      }
    }
    else
    {
      // animMode stays 1 for the whole slide, and animProgress grows only in the two faster bands.
      // Both are reset here, so the next slide starts at 30 px steps.
      this.indicator.animMode = 0;
      this.indicator.animProgress = 0;
      this.indicator.lineLeft = this.indicator.lineRight;
      this.indicator.invalidate();
    }
  }
}
