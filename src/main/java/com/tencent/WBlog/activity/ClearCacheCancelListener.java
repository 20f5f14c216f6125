package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Only closes the dialog.
 */
class ClearCacheCancelListener
  implements DialogInterface.OnClickListener
{
  final OptionSettingActivity activity;

  ClearCacheCancelListener(OptionSettingActivity paramOptionSettingActivity)
  {
    this.activity = paramOptionSettingActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
