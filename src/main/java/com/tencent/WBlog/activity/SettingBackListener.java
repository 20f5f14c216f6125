/*
 * Click listener that finishes the settings activity it holds, so tapping the bound view closes
 * that screen.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SettingBackListener
  implements View.OnClickListener
{
  final MicroblogSettingActivity activity;

  SettingBackListener(MicroblogSettingActivity microblogSettingActivity)
  {
    this.activity = microblogSettingActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
