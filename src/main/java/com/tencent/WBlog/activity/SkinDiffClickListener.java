package com.tencent.WBlog.activity;

import android.view.View;

class SkinDiffClickListener
  implements View.OnClickListener
{
  final SpecificSkinSettingActivity activity;

  SkinDiffClickListener(SpecificSkinSettingActivity paramSpecificSkinSettingActivity)
  {
    this.activity = paramSpecificSkinSettingActivity;
  }

  /**
   * Starts the diff download directly; no skin state is checked here.
   */
  @Override
  public void onClick(View paramView)
  {
    this.activity.downloadDiff();
  }
}
