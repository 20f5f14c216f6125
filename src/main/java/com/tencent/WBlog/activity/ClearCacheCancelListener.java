/*
 * A dialog button handler that only dismisses its dialog; the OptionSettingActivity it stores is
 * never read.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Only closes the dialog.
 */
class ClearCacheCancelListener
  implements DialogInterface.OnClickListener
{
  final OptionSettingActivity activity;

  ClearCacheCancelListener(OptionSettingActivity optionSettingActivity)
  {
    this.activity = optionSettingActivity;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.dismiss();
  }
}
