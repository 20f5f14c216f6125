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

  public void onVisibilityChanged(boolean visibility, View view)
  {
    // The new value is the inverse of the item's current checked state. visibility is only
    // logged.
    DebugLog.logDebug("OptionSettingActivity", "[onCheck] isCheck:" + visibility);
    this.activity.shieldNullRefer(!this.activity.shieldNullReferItem.visible);
  }
}
