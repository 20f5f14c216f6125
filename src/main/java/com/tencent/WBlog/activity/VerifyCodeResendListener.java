/*
 * Click handler for resending, which makes the same refreshVerifyCode request for the screen's
 * stored account.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class VerifyCodeResendListener
  implements View.OnClickListener
{
  final MicroBlogVerifyCode verifyCode;
  
  VerifyCodeResendListener(MicroBlogVerifyCode microBlogVerifyCode)
  {
    this.verifyCode = microBlogVerifyCode;
  }
  
  @Override
  public void onClick(View view)
  {
    this.verifyCode.mApp.getLoginManager().refreshVerifyCode(this.verifyCode.mAccont);
  }
}
