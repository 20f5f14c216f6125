/*
 * Dialog click listener with an empty onClick for the login activity; the activity reference it
 * keeps is not used here.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class LoginNoOpClickListener implements DialogInterface.OnClickListener {
  final LoginActivity activity;
  
  LoginNoOpClickListener(LoginActivity loginActivity)
  {
    activity = loginActivity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
