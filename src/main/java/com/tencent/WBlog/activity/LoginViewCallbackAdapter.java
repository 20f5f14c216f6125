package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.login.LoginListener;

/**
 * Login view listener tied to the activity; it adds no callback methods of its own.
 */
class LoginViewCallbackAdapter implements LoginListener {
  final LoginActivity activity;
  
  LoginViewCallbackAdapter(LoginActivity loginActivity)
  {
    activity = loginActivity;
  }
}
