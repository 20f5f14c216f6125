package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Back button that finishes the settings screen.
 */
class SettingBackListener
  implements View.OnClickListener
{
  final MicroblogSettingActivity activity;

  SettingBackListener(MicroblogSettingActivity paramMicroblogSettingActivity)
  {
    this.activity = paramMicroblogSettingActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
