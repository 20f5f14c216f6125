/*
 * Dialog button handler that dismisses the dialog first and then finishes the crop activity, so
 * the dialog does not outlive its window.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.DialogInterface;

class FinishDialogListener
  implements DialogInterface.OnClickListener
{
  final CropPhotoProcessActivity activity;

  FinishDialogListener(CropPhotoProcessActivity cropPhotoProcessActivity)
  {
    this.activity = cropPhotoProcessActivity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.dismiss();
    this.activity.finish();
  }
}
