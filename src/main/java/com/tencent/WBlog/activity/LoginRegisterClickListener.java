/*
 * Dialog click listener that sends the user from the login activity to registration by calling
 * accountNotExistToRegister with an empty string.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class LoginRegisterClickListener implements DialogInterface.OnClickListener {
  final LoginActivity activity;
  
  LoginRegisterClickListener(LoginActivity loginActivity)
  {
    activity = loginActivity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    activity.accountNotExistToRegister("");
  }
}
