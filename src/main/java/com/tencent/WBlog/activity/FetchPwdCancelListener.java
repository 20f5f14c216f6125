/*
 * Dialog button handler whose click runs no code, so pressing it leaves only the dialog's own
 * default behavior.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class FetchPwdCancelListener implements DialogInterface.OnClickListener
{
	final MobileLoginActivity activity;
	
	FetchPwdCancelListener(MobileLoginActivity activity)
	{
		this.activity = activity;
	}
	
	  @Override
	  public void onClick(DialogInterface dialog, int which) {
	  }
}
