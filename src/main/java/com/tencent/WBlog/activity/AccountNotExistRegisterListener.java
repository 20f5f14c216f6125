/*
 * Dialog button handler that sends the user to registration with the account text the login view
 * holds at the moment of the click, not at construction.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class AccountNotExistRegisterListener implements DialogInterface.OnClickListener
{
	final MobileLoginActivity activity;
	
	AccountNotExistRegisterListener(MobileLoginActivity activity)
	{
		this.activity = activity;
	}
	
	  @Override
	  public void onClick(DialogInterface dialogInterface, int which)
	  {
	    activity.accountNotExistToRegister(activity.mMobileLoginView.getAccount());
	  }
}
