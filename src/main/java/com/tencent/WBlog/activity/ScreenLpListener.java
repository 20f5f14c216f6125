package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.ViewVisibilityListener;

class ScreenLpListener
  implements ViewVisibilityListener
{
  final OptionSettingActivity activity;

  ScreenLpListener(OptionSettingActivity paramOptionSettingActivity)
  {
    this.activity = paramOptionSettingActivity;
  }

  /**
   * Passes the view and state on to screenLPChange.
   */
  public void onVisibilityChanged(boolean paramBoolean, View paramView)
  {
    this.activity.screenLPChange(paramView, paramBoolean);
  }
}
