/*
 * Dialog button handler whose action is fixed at construction: with login true it starts a new
 * login, otherwise it reports success for the stored account without logging in.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class LoginConfirmListener implements DialogInterface.OnClickListener {
	final MobileRegisterInputInfo info;
	final String account;
	final boolean login;
	LoginConfirmListener(MobileRegisterInputInfo info, boolean login, String account)
	{
		this.info = info;
		this.login = login;
		this.account = account;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if(login)
		{
			info.login();
			return;
		}
		info.onLoginSuccess(account, false);
	}
	
}
