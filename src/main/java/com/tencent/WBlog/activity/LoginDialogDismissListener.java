/*
 * Re-enables the login form whenever its dialog is dismissed, which Android reports for button
 * presses, cancels and programmatic dismissal alike.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class LoginDialogDismissListener implements DialogInterface.OnDismissListener
{
	final MobileLoginActivity activity;
	
	LoginDialogDismissListener(MobileLoginActivity activity)
	{
		this.activity = activity;
	}
	
	  @Override
	  public void onDismiss(DialogInterface dialog) {
	    activity.mMobileLoginView.setEnabled(true);
	  }

}
