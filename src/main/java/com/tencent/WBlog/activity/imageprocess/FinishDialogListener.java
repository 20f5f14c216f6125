package com.tencent.WBlog.activity.imageprocess;

import android.content.DialogInterface;

/**
 * Dialog button that dismisses the dialog, then closes the crop activity.
 */
class FinishDialogListener
  implements DialogInterface.OnClickListener
{
  final CropPhotoProcessActivity activity;

  FinishDialogListener(CropPhotoProcessActivity paramCropPhotoProcessActivity)
  {
    this.activity = paramCropPhotoProcessActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.activity.finish();
  }
}
