/*
 * Dialog button handler that uninstalls the package named by mOldPackage and then dismisses the
 * dialog; the button index is ignored, so any button bound to it does the same.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class SkinUninstallClickListener
  implements DialogInterface.OnClickListener
{
  final SpecificSkinSettingActivity activity;

  SkinUninstallClickListener(SpecificSkinSettingActivity specificSkinSettingActivity)
  {
    this.activity = specificSkinSettingActivity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    this.activity.uninstallPackage(this.activity.mOldPackage);
    dialogInterface.dismiss();
  }
}
