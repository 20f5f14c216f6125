/*
 * Dialog click listener that hands any button press to the login activity's handleFetchPwd,
 * ignoring the dialog and which button was pressed.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class LoginFetchPwdClickListener implements DialogInterface.OnClickListener {
  final LoginActivity activity;
  
  LoginFetchPwdClickListener(LoginActivity loginActivity)
  {
    activity = loginActivity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    activity.handleFetchPwd();
  }
}
