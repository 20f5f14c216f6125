/*
 * Starts the diff download for the skin shown on the specific-skin settings screen by calling
 * downloadDiff on each click.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SkinDiffClickListener
  implements View.OnClickListener
{
  final SpecificSkinSettingActivity activity;

  SkinDiffClickListener(SpecificSkinSettingActivity specificSkinSettingActivity)
  {
    this.activity = specificSkinSettingActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.downloadDiff();
  }
}
