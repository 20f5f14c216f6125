package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing a new code hides the wrong-code row; it shows again only after a failed check.
 */
class VerifyCodeTextWatcher
  implements TextWatcher
{
  final MicroBlogVerifyCode verifyCode;

  VerifyCodeTextWatcher(MicroBlogVerifyCode paramMicroBlogVerifyCode)
  {
    this.verifyCode = paramMicroBlogVerifyCode;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    this.verifyCode.mVerifyCodeErrorLayout.setVisibility(8);
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
