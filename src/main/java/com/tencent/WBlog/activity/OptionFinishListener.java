/*
 * Tip listener that finishes OptionSettingActivity as soon as the tip is shown.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class OptionFinishListener extends TipListenerAdapter
{
  final OptionSettingActivity activity;

  OptionFinishListener(OptionSettingActivity optionSettingActivity)
  {
    this.activity = optionSettingActivity;
  }

  public void onShow()
  {
    this.activity.finish();
  }
}
