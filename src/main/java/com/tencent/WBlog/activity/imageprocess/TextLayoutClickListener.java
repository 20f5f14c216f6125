package com.tencent.WBlog.activity.imageprocess;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.WBlog.R;

/**
 * A tap on the text box keeps the editor open and puts the cursor in the description field.
 */
class TextLayoutClickListener
  implements View.OnClickListener
{
  final CropPhotoProcessActivity activity;

  TextLayoutClickListener(CropPhotoProcessActivity cropPhotoProcessActivity)
  {
    this.activity = cropPhotoProcessActivity;
  }

  @Override
  public void onClick(View view)
  {
    View text = this.activity.mDescriptionLayout.findViewById(R.id.pic_description_text);
    text.requestFocus();
    InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(text, 0);
  }
}
