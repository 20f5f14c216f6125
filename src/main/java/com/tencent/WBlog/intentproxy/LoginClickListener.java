/*
 * Confirm-button handler for the two-button error dialog that opens the login screen. The sequence
 * stays in mAuthSeqs, so a later result for it is still handled.
 */
package com.tencent.WBlog.intentproxy;

import android.content.DialogInterface;

class LoginClickListener
  implements DialogInterface.OnClickListener
{
  final SsoAuthCallback owner;
  
  LoginClickListener(SsoAuthCallback owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int witch)
  {
    this.owner.authIntent.gotoLogin();
  }
}
