package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.ViewVisibilityListener;
import com.tencent.WBlog.utils.DebugLog;

class ShieldCheckListener
  implements ViewVisibilityListener
{
  final OptionSettingActivity activity;

  ShieldCheckListener(OptionSettingActivity optionSettingActivity)
  {
    this.activity = optionSettingActivity;
  }

  public void onVisibilityChanged(boolean paramBoolean, View view)
  {
    // The new value is the inverse of the item's current checked state. paramBoolean is only
    // logged.
    DebugLog.logDebug("OptionSettingActivity", "[onCheck] isCheck:" + paramBoolean);
    this.activity.shieldNullRefer(!this.activity.shieldNullReferItem.visible);
  }
}
