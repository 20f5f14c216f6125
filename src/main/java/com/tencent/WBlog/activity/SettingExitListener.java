package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Calls totalExit rather than finish on the settings activity.
 */
class SettingExitListener
  implements View.OnClickListener
{
  final MicroblogSettingActivity activity;

  SettingExitListener(MicroblogSettingActivity paramMicroblogSettingActivity)
  {
    this.activity = paramMicroblogSettingActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.totalExit();
  }
}
