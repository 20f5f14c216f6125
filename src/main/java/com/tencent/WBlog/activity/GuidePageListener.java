/*
 * On each indicator selection, hides the indicator on the last guide page and shows it on the
 * others, then restarts the auto-advance timer.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.guide.IndicatorSelectListener;

class GuidePageListener extends IndicatorSelectListener
{
  final NewUserGuideActivity activity;

  GuidePageListener(NewUserGuideActivity newUserGuideActivity)
  {
    this.activity = newUserGuideActivity;
  }

  public void onIndicatorSelected()
  {
    // Hide the indicator on the last page
    if (this.activity.mViewPager.getCurrentItem() == -1 + this.activity.mAdapter.getCount())
      this.activity.mCI.setVisibility(View.GONE);
    else
      this.activity.mCI.setVisibility(View.VISIBLE);
    // Removing pending 256 messages first leaves exactly one advance scheduled, 15 seconds after
    // the latest selection.
    this.activity.uiHandler.removeMessages(256);
    this.activity.uiHandler.sendEmptyMessageDelayed(256, 15000L);
  }
}
