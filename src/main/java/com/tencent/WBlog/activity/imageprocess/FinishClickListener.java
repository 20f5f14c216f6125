package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

/**
 * Closes the crop activity on click; no result is set here.
 */
class FinishClickListener
  implements View.OnClickListener
{
  final CropPhotoProcessActivity activity;

  FinishClickListener(CropPhotoProcessActivity paramCropPhotoProcessActivity)
  {
    this.activity = paramCropPhotoProcessActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
