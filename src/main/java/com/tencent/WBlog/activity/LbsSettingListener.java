/*
 * Forwards each visibility change of the location setting item to
 * OptionSettingActivity.lbsOpenSetting, passing the view first.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.ViewVisibilityListener;

class LbsSettingListener
  implements ViewVisibilityListener
{
  final OptionSettingActivity activity;

  LbsSettingListener(OptionSettingActivity optionSettingActivity)
  {
    this.activity = optionSettingActivity;
  }

  public void onVisibilityChanged(boolean visibility, View v)
  {
    this.activity.lbsOpenSetting(v, visibility);
  }
}
