/*
 * Passes onAccountRegistered through to QQRegisterActivity.onMyRegisAccount with seq, success flag
 * and response unchanged.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;
import com.tencent.weibo.cannon.RegisterAccountResponse;

class RegisterAccountCallback extends InitCallbackAdapter
{
	final QQRegisterActivity activity;

	RegisterAccountCallback(QQRegisterActivity qqRegisterActivity)
	{
		this.activity = qqRegisterActivity;
	}

	@Override
	public void onAccountRegistered(int seq, boolean isSucc, RegisterAccountResponse registerAccountResponse)
	{
		this.activity.onMyRegisAccount(seq, isSucc, registerAccountResponse);
	}
}
