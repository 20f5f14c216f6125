/*
 * Login-form callback for the mobile login screen. Cancel finishes it, submit passes the account,
 * password and region type to its login method, and forgot-password opens a web page.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.LoginCallback;
import com.tencent.WBlog.utils.IntentUtils;

class MobileLoginCallback
  implements LoginCallback
{
  final MobileLoginActivity activity;

  MobileLoginCallback(MobileLoginActivity mobileLoginActivity)
  {
    this.activity = mobileLoginActivity;
  }

  @Override
  public void onCancel()
  {
    this.activity.finish();
  }

  @Override
  public void onLogin(String account, String pwd, int regionType)
  {
    this.activity.login(account, pwd, regionType);
  }

  @Override
  public void onForgotPassword()
  {
    IntentUtils.openWebPage(this.activity, "http://password.example/lost_pwd?lang=zh_cn&login_type=mobile&source_id=2297", false);
  }
}
