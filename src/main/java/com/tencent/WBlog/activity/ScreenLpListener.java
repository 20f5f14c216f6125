/*
 * Forwards each visibility change of the screen setting item to
 * OptionSettingActivity.screenLPChange, passing the view first.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.ViewVisibilityListener;

class ScreenLpListener
  implements ViewVisibilityListener
{
  final OptionSettingActivity activity;

  ScreenLpListener(OptionSettingActivity optionSettingActivity)
  {
    this.activity = optionSettingActivity;
  }

  public void onVisibilityChanged(boolean visibility, View v)
  {
    this.activity.screenLPChange(v, visibility);
  }
}
