package com.tencent.WBlog.activity.imageprocess;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the editor and keeps what was typed: the button shows the description, and both
 * description and link go back with the result.
 */
class DescriptionConfirmListener
  implements View.OnClickListener
{
  final CropPhotoProcessActivity activity;

  DescriptionConfirmListener(CropPhotoProcessActivity cropPhotoProcessActivity)
  {
    this.activity = cropPhotoProcessActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.mDescriptionLayout.setVisibility(View.GONE);
    this.activity.mDescription.setVisibility(View.VISIBLE);
    if (this.activity.mDescripTion.length() > 0)
      this.activity.mDescription.setText(this.activity.mDescripTion);
    InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
