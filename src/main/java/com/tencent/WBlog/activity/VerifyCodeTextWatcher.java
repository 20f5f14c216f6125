package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing a new code hides the wrong-code row; it shows again only after a failed check.
 */
class VerifyCodeTextWatcher
  implements TextWatcher
{
  final MicroBlogVerifyCode verifyCode;

  VerifyCodeTextWatcher(MicroBlogVerifyCode microBlogVerifyCode)
  {
    this.verifyCode = microBlogVerifyCode;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    this.verifyCode.mVerifyCodeErrorLayout.setVisibility(View.GONE);
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count)
  {
  }
}
