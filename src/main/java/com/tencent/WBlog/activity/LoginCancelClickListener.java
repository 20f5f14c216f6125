/*
 * Dialog click listener for the login activity with an empty onClick; the stored activity
 * reference is not read here.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class LoginCancelClickListener implements DialogInterface.OnClickListener {
  final LoginActivity activity;
  
  LoginCancelClickListener(LoginActivity loginActivity)
  {
    activity = loginActivity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
