package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.ViewVisibilityListener;

class LbsSettingListener
  implements ViewVisibilityListener
{
  final OptionSettingActivity activity;

  LbsSettingListener(OptionSettingActivity paramOptionSettingActivity)
  {
    this.activity = paramOptionSettingActivity;
  }

  /**
   * Passes the view and state on to lbsOpenSetting.
   */
  public void onVisibilityChanged(boolean paramBoolean, View paramView)
  {
    this.activity.lbsOpenSetting(paramView, paramBoolean);
  }
}
