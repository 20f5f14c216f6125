/*
 * Re-enables the login button when the progress dialog from message 769 is dismissed. It reaches
 * the activity through the handler that installed it and skips a missing login view.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class LoginViewDismissListener implements DialogInterface.OnDismissListener {
	final LoginMessageHandler handler;

	LoginViewDismissListener(LoginMessageHandler messageHandler) {
		handler = messageHandler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (handler.activity.mLoginView != null) {
			handler.activity.mLoginView.setLoginButtonEnabled(true);
		}
	}
}
