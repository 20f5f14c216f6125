/*
 * Dialog button handler that closes the dialog, opens BrowseSettingActivity from the crop activity
 * and then finishes the crop activity, so it is gone when the user leaves the settings screen.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.WBlog.activity.BrowseSettingActivity;

class BrowseSettingDialogListener
  implements DialogInterface.OnClickListener
{
  final CropPhotoProcessActivity activity;

  BrowseSettingDialogListener(CropPhotoProcessActivity cropPhotoProcessActivity)
  {
    this.activity = cropPhotoProcessActivity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.dismiss();
    Intent intent = new Intent(this.activity, BrowseSettingActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
