package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Only closes the dialog.
 */
class DismissDialogListener5
  implements DialogInterface.OnClickListener
{
  final OptionSettingActivity activity;

  DismissDialogListener5(OptionSettingActivity paramOptionSettingActivity)
  {
    this.activity = paramOptionSettingActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
