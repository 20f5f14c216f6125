/*
 * Copies the description field into the activity's mDescripTion after every edit, so
 * DescriptionConfirmListener reads the latest text without asking the view.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed description, which the result carries as the image description.
 */
class DescriptionTextWatcher
  implements TextWatcher
{
  final CropPhotoProcessActivity activity;

  DescriptionTextWatcher(CropPhotoProcessActivity cropPhotoProcessActivity)
  {
    this.activity = cropPhotoProcessActivity;
  }

  /**
   * Only the finished text is needed, so the before and during callbacks are empty.
   */
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  public void afterTextChanged(Editable s)
  {
    this.activity.mDescripTion = s.toString();
  }
}
