/*
 * Handler that shows the verify screen's login dialog for message 0; any other message is ignored.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class LoginDialogHandler extends Handler {

	final MobileRegisterVerify verifyActivity;
	
	LoginDialogHandler(MobileRegisterVerify verify) {
		verifyActivity = verify;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			verifyActivity.showLoginDialog();
		}
		
	}
	
}
