package com.tencent.WBlog.activity.imageprocess;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.WBlog.activity.BrowseSettingActivity;

class BrowseSettingDialogListener
  implements DialogInterface.OnClickListener
{
  final CropPhotoProcessActivity activity;

  BrowseSettingDialogListener(CropPhotoProcessActivity paramCropPhotoProcessActivity)
  {
    this.activity = paramCropPhotoProcessActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Opens browse settings and closes this activity, so leaving settings does not return to the
    // crop screen.
    paramDialogInterface.dismiss();
    Intent localIntent = new Intent(this.activity, BrowseSettingActivity.class);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
