/*
 * Click handler that asks the login manager to refresh the verification code for the screen's
 * stored account, whichever view was clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class VerifyCodeRefreshListener
  implements View.OnClickListener
{
  final MicroBlogVerifyCode verifyCode;
  
  VerifyCodeRefreshListener(MicroBlogVerifyCode microBlogVerifyCode)
  {
    this.verifyCode = microBlogVerifyCode;
  }
  
  @Override
  public void onClick(View view)
  {
    this.verifyCode.mApp.getLoginManager().refreshVerifyCode(this.verifyCode.mAccont);
  }
}
