/*
 * Handler that pages the new-user guide forward. It ignores every message once the activity is
 * finishing and any what other than 256, the code that GuidePageListener schedules on uiHandler.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class GuideAutoPageHandler extends Handler
{
  final NewUserGuideActivity activity;

  GuideAutoPageHandler(NewUserGuideActivity newUserGuideActivity, Looper looper)
  {
    super(looper);
    this.activity = newUserGuideActivity;
  }

  public void handleMessage(Message message)
  {
    int i = message.what;
    if (this.activity.isFinishing())
      return;
    switch (i)
    {
    default:
      return;
    case 256:
    }
    // Advance to the next page, or close the guide after the last one
    int j = this.activity.mViewPager.getCurrentItem();
    // With 4 pages, item 3 finishes the guide, while item 1 smooth-scrolls to item 2.
    if (j == -1 + this.activity.mAdapter.getCount())
      this.activity.finish();
    else
      this.activity.mViewPager.setCurrentItem(j + 1, true);
  }
}
