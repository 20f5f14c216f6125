/*
 * Dialog button handler that calls the login activity's handleFetchPwd on every click, ignoring
 * the button index it is given.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class FetchPwdClickListener implements DialogInterface.OnClickListener
{
	final MobileLoginActivity activity;
	
	FetchPwdClickListener(MobileLoginActivity activity)
	{
		this.activity = activity;
	}
	
	  @Override
	  public void onClick(DialogInterface dialogInterface, int i) {
	    activity.handleFetchPwd();
	  }
}
