/*
 * Click handler that only finishes the crop activity; nothing is cropped or uploaded on this path.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

class FinishClickListener
  implements View.OnClickListener
{
  final CropPhotoProcessActivity activity;

  FinishClickListener(CropPhotoProcessActivity cropPhotoProcessActivity)
  {
    this.activity = cropPhotoProcessActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
