package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;
import com.tencent.weibo.cannon.RegisterAccountResponse;

/**
 * Passes the account-registration reply straight to the activity, unchanged, with its sequence and
 * success flag.
 */
class RegisterAccountCallback extends InitCallbackAdapter
{
	final QQRegisterActivity activity;

	RegisterAccountCallback(QQRegisterActivity paramQQRegisterActivity)
	{
		this.activity = paramQQRegisterActivity;
	}

	@Override
	public void onAccountRegistered(int paramInt, boolean paramBoolean, RegisterAccountResponse paramRegisterAccountResponse)
	{
		this.activity.onMyRegisAccount(paramInt, paramBoolean, paramRegisterAccountResponse);
	}
}
