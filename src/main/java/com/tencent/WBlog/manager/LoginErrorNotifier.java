/*
 * Carries a failed login's sequence, converted error code, message and extra text, and forwards
 * all four unchanged to BytesCallback.onBytesIdText. LoginManager.notifyLoginError builds it for
 * each login, refresh or verify-code failure it reports.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;

class LoginErrorNotifier
	implements CallbackAction<BytesCallback>
{
	final LoginManager owner;
	final int seq;
	final int errorCode;
	final String message;
	final String extra;

	LoginErrorNotifier(LoginManager loginManager, int seq, int errorCode, String message, String extra)
	{
		owner = loginManager;
		this.seq = seq;
		this.errorCode = errorCode;
		this.message = message;
		this.extra = extra;
	}

	@Override
	public void invoke(BytesCallback callback)
	{
		callback.onBytesIdText(seq, errorCode, message, extra);
	}
}
