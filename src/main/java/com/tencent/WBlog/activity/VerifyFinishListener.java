/*
 * Dialog button handler that finishes the verify screen for any button index it receives.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class VerifyFinishListener implements DialogInterface.OnClickListener
{

	final MobileRegisterVerify verify;
	VerifyFinishListener(MobileRegisterVerify verify)
	{
		this.verify = verify;
	}
	
	 @Override
	  public void onClick(DialogInterface dialog, int which)
	  {
	    verify.finish();
	  }
}
