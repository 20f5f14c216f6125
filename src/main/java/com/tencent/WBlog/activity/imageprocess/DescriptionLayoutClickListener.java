package com.tencent.WBlog.activity.imageprocess;

import android.view.KeyEvent;
import android.view.View;

/**
 * A tap outside the text box closes the editor the way the back key does.
 */
class DescriptionLayoutClickListener
  implements View.OnClickListener
{
  final CropPhotoProcessActivity activity;

  DescriptionLayoutClickListener(CropPhotoProcessActivity cropPhotoProcessActivity)
  {
    this.activity = cropPhotoProcessActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
  }
}
