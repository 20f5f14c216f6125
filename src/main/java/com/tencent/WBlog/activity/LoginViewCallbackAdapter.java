package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.login.LoginListener;

/**
 * Login view listener tied to the activity: the typed account and password go to its login.
 */
class LoginViewCallbackAdapter implements LoginListener {
  final LoginActivity activity;
  
  LoginViewCallbackAdapter(LoginActivity loginActivity)
  {
    activity = loginActivity;
  }

  public void onLogin(String account, String password)
  {
    activity.login(account, password);
  }
}
