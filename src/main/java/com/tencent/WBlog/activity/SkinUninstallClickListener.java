package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class SkinUninstallClickListener
  implements DialogInterface.OnClickListener
{
  final SpecificSkinSettingActivity activity;

  SkinUninstallClickListener(SpecificSkinSettingActivity paramSpecificSkinSettingActivity)
  {
    this.activity = paramSpecificSkinSettingActivity;
  }

  /**
   * mOldPackage is uninstalled before the dialog is dismissed; the button index is not used.
   */
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.uninstallPackage(this.activity.mOldPackage);
    paramDialogInterface.dismiss();
  }
}
