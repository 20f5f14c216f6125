/*
 * Click listener that calls totalExit on the settings activity it holds whenever the bound view is
 * tapped.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SettingExitListener
  implements View.OnClickListener
{
  final MicroblogSettingActivity activity;

  SettingExitListener(MicroblogSettingActivity microblogSettingActivity)
  {
    this.activity = microblogSettingActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.totalExit();
  }
}
