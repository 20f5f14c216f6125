/*
 * Upload button handler guarded by avoidDoubleClick: only a tap that finds it true clears it and
 * calls createUploadBitmap, so repeated taps do nothing until it is set again.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

class UploadClickListener
  implements View.OnClickListener
{
  final CropPhotoProcessActivity activity;

  UploadClickListener(CropPhotoProcessActivity cropPhotoProcessActivity)
  {
    this.activity = cropPhotoProcessActivity;
  }

  @Override
  public void onClick(View view)
  {
    if (this.activity.avoidDoubleClick)
    {
      this.activity.avoidDoubleClick = false;
      this.activity.createUploadBitmap();
    }
  }
}
