/*
 * Forwards the outcome of a verify-code image fetch to BytesCallback.onBytesStatus: sequence,
 * success flag, image bytes and account. LoginManager.onVerifyCodeResult passes a null image and
 * account when the fetch failed.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;

class VerifyCodeNotifier
	implements CallbackAction<BytesCallback>
{
	final LoginManager owner;
	final int seq;
	final boolean success;
	final byte verifyImage[];
	final String account;

	VerifyCodeNotifier(LoginManager loginManager, int seq, boolean success, byte verifyImage[], String account)
	{
		owner = loginManager;
		this.seq = seq;
		this.success = success;
		this.verifyImage = verifyImage;
		this.account = account;
	}

	@Override
	public void invoke(BytesCallback callback)
	{
		callback.onBytesStatus(seq, success, verifyImage, account);
	}
}
