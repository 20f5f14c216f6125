/*
 * Copies the link field's text into the activity's mImageUrl after each edit, overwriting the
 * previous value; the two earlier callbacks are empty.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed link, which the result carries as the image link.
 */
class UrlTextWatcher
  implements TextWatcher
{
  final CropPhotoProcessActivity activity;

  UrlTextWatcher(CropPhotoProcessActivity cropPhotoProcessActivity)
  {
    this.activity = cropPhotoProcessActivity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  public void afterTextChanged(Editable s)
  {
    // Runs once per edit, so mImageUrl matches the field's current text; a cleared field stores an
    // empty string, not null.
    this.activity.mImageUrl = s.toString();
  }
}
