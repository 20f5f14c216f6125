/*
 * Dismiss listener for the registration screen whose body is empty, so dismissing the dialog
 * triggers no further action.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class RegisterDialogDismissListener implements DialogInterface.OnDismissListener
{
	final MobileRegisterInputInfo info;
	RegisterDialogDismissListener(MobileRegisterInputInfo info)
	{
		this.info = info;
	}
	
  @Override
  public void onDismiss(DialogInterface dialogInterface) {
  }

}
