/*
 * Dialog button handler whose click runs no code, leaving the login activity and its view
 * untouched.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class LoginDialogCancelListener implements DialogInterface.OnClickListener
{
	final MobileLoginActivity activity;
	
	LoginDialogCancelListener(MobileLoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
