/*
 * Cancel click that finishes the verification screen, asks the login manager to cancel the login
 * for the screen's request id, and sets the cancelled result code.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.view.View;

class VerifyCodeCancelListener
  implements View.OnClickListener
{
  final MicroBlogVerifyCode verifyCode;
  
  VerifyCodeCancelListener(MicroBlogVerifyCode microBlogVerifyCode)
  {
    this.verifyCode = microBlogVerifyCode;
  }
  
  @Override
  public void onClick(View view)
  {
    this.verifyCode.finish();
    this.verifyCode.mApp.getLoginManager().cancelLogin(this.verifyCode.requestId);
    this.verifyCode.setResult(Activity.RESULT_CANCELED);
  }
}
