/*
 * Dialog button handler that opens login via gotoLogin and then finishes the verify screen,
 * whichever button was pressed.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class LoginDialogClickListener implements DialogInterface.OnClickListener {

	final MobileRegisterVerify verifyActivity;
	
	LoginDialogClickListener(MobileRegisterVerify verify) {
		verifyActivity = verify;
	}
	
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		verifyActivity.gotoLogin();
		verifyActivity.finish();
	}
	
}
