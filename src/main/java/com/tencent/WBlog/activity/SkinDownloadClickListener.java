/*
 * Starts the full skin package download from the specific-skin settings screen, first offering to
 * remove an old skin when one exists.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SkinDownloadClickListener
  implements View.OnClickListener
{
  final SpecificSkinSettingActivity activity;

  SkinDownloadClickListener(SpecificSkinSettingActivity specificSkinSettingActivity)
  {
    this.activity = specificSkinSettingActivity;
  }

  @Override
  public void onClick(View view)
  {
    if (this.activity.isOldSkinExist())
      this.activity.showUninstallDialog();
    // Runs whether or not the dialog was shown; showing the dialog does not wait for an answer.
    this.activity.downloadApk();
  }
}
