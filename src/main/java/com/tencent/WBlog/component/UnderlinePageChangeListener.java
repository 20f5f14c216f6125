package com.tencent.WBlog.component;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Forwards every ViewPager page callback to the underline's optional pageChangeListener. On
 * scroll, it also moves the underline by setting leftX and rightX from the tab positions and the
 * scroll offset, then redraws.
 */
class UnderlinePageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final HomePageUnderLineV2 underline;

  UnderlinePageChangeListener(HomePageUnderLineV2 underline)
  {
    this.underline = underline;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
    if (this.underline.pageChangeListener != null)
      this.underline.pageChangeListener.onPageScrollStateChanged(state);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    if (this.underline.pageChangeListener != null)
      this.underline.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    View firstTab = this.underline.tabViews.get(0);
    // Assumes tabViews has at least one entry. With only one tab, the divisor below is clamped to
    // 1, which avoids a division by zero.
    View lastTab = this.underline.tabViews.get(-1 + this.underline.tabViews.size());
    // i is the underline's width: the first tab's width less the offset on each side.
    int i = firstTab.getRight() - firstTab.getLeft() - 2 * this.underline.offset;
    // j is the travel from one tab's line to the next: the first-to-last travel split over the gaps.
    // For two tabs at 0 to 100 and 100 to 200 with offset 10, i is 80 and j is 100.
    int j = (lastTab.getRight() - firstTab.getLeft() - 2 * this.underline.offset - i) / Math.max(1, -1 + this.underline.tabViews.size());
    HomePageUnderLineV2 localHomePageUnderLineV2 = this.underline;
    int k = this.underline.getLeftOffset();
    // Progress is position plus fraction, truncated to int. With the example above, position 0 at
    // offset 0.5 gives leftX = k + 50 and rightX = k + 130.
    localHomePageUnderLineV2.leftX = ((int)(k + position * j + positionOffset * j));
    this.underline.rightX = (i + this.underline.leftX);
    this.underline.invalidate();
  }

  @Override
  public void onPageSelected(int position)
  {
    if (this.underline.pageChangeListener != null)
      this.underline.pageChangeListener.onPageSelected(position);
  }
}
