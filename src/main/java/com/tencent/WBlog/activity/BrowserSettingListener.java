/*
 * Forwards each visibility change of the browser setting item to
 * OptionSettingActivity.innerOrNotBroswer, passing the view first and the flag second.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.ViewVisibilityListener;

class BrowserSettingListener
  implements ViewVisibilityListener
{
  final OptionSettingActivity activity;

  BrowserSettingListener(OptionSettingActivity optionSettingActivity)
  {
    this.activity = optionSettingActivity;
  }

  public void onVisibilityChanged(boolean visibility, View v)
  {
    this.activity.innerOrNotBroswer(v, visibility);
  }
}
