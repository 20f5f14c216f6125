/*
 * Saves the setting item's on/off flag as the auto-load-more preference each time it changes.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.ViewVisibilityListener;

class MessageSwitchListener
  implements ViewVisibilityListener
{
  final OptionSettingActivity activity;

  MessageSwitchListener(OptionSettingActivity optionSettingActivity)
  {
    this.activity = optionSettingActivity;
  }

  public void onVisibilityChanged(boolean visibility, View v)
  {
    this.activity.settingMgr.setAutoLoadMore(visibility);
  }
}
