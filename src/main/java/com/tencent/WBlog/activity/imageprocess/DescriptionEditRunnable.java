/*
 * Asks the input method for the keyboard on the editor's pic_description_text field, reaching the
 * activity through the DescriptionClickListener it was built with.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tencent.WBlog.R;

/**
 * Opens the soft keyboard on the description field once the editor is shown.
 */
class DescriptionEditRunnable implements Runnable
{
  final DescriptionClickListener listener;

  DescriptionEditRunnable(DescriptionClickListener descriptionClickListener)
  {
    this.listener = descriptionClickListener;
  }

  public void run()
  {
    CropPhotoProcessActivity activity = this.listener.activity;
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Flag 0 asks for the keyboard without the implicit or forced options.
    imm.showSoftInput(activity.mDescriptionLayout.findViewById(R.id.pic_description_text), 0);
  }
}
