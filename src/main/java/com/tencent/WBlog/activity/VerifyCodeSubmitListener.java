/*
 * Submit click that sends the typed code to the login manager with the request id and account, or
 * shows a toast and stops when the input is empty.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;

class VerifyCodeSubmitListener
  implements View.OnClickListener
{
  final MicroBlogVerifyCode verifyCode;
  
  VerifyCodeSubmitListener(MicroBlogVerifyCode microBlogVerifyCode)
  {
    this.verifyCode = microBlogVerifyCode;
  }
  
  @Override
  public void onClick(View view)
  {
    String code = this.verifyCode.mVerifyCodeEdit.getEditableText().toString();
    if (TextUtils.isEmpty(code))
    {
      this.verifyCode.toast(R.string.tip_verifycodecantnull);
      return;
    }
    // getBytes encodes the code with the platform default charset.
    this.verifyCode.mApp.getLoginManager().checkVerifyCode(this.verifyCode.requestId, this.verifyCode.mAccont, code.getBytes());
  }
}
