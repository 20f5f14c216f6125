/*
 * Dialog button handler that runs the login activity's handleFetchPwd, the same call
 * FetchPwdClickListener makes, for any button index.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class FetchPwdConfirmListener implements DialogInterface.OnClickListener
{
	final MobileLoginActivity activity;
	
	FetchPwdConfirmListener(MobileLoginActivity activity)
	{
		this.activity = activity;
	}
	
	  @Override
	  public void onClick(DialogInterface dialog, int which)
	  {
	    activity.handleFetchPwd();
	  }
}
