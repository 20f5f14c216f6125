/*
 * Keeps the guide's indicator images in step with the ViewPager; each image uses its page position
 * as its view id, and mLastWorkspace holds the page selected before.
 */
package com.tencent.WBlog.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.tencent.WBlog.R;

class GuidePageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final NewUserGuideActivity activity;

  GuidePageChangeListener(NewUserGuideActivity newUserGuideActivity)
  {
    this.activity = newUserGuideActivity;
  }

  public void onPageScrollStateChanged(int state)
  {
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  /**
   * Moving from page 2 to 3 sets views 0 and 2 to across and view 3 to nor; selecting page 0 sets
   * view 0 to nor and view 1 to across.
   */
  public void onPageSelected(int position)
  {
    if (position == 0)
    {
      ((ImageView)this.activity.findViewById(0)).setBackgroundResource(R.drawable.wb_icon_userguide_nor);
      ((ImageView)this.activity.findViewById(1)).setBackgroundResource(R.drawable.wb_icon_userguide_across);
    }
    else
    {
      ((ImageView)this.activity.findViewById(0)).setBackgroundResource(R.drawable.wb_icon_userguide_across);
      // Skipped when the previous page was 0, because view 0 has just been set.
      if (this.activity.mLastWorkspace != 0)
        ((ImageView)this.activity.findViewById(this.activity.mLastWorkspace)).setBackgroundResource(R.drawable.wb_icon_userguide_across);
      ((ImageView)this.activity.findViewById(position)).setBackgroundResource(R.drawable.wb_icon_userguide_nor);
    }
    this.activity.mLastWorkspace = position;
  }
}
