/*
 * Dialog button handler whose action is fixed when it is built. When relogin is true, the click
 * starts login(true); otherwise it completes login for the stored account through onLoginSuccess
 * with false, and the button index is ignored.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class QQRegisterLoginConfirmListener
	implements DialogInterface.OnClickListener
{
	final String account;
	final QQRegisterActivity activity;
	final boolean relogin;

	QQRegisterLoginConfirmListener(QQRegisterActivity qqRegisterActivity, boolean relogin, String account)
	{
		this.activity = qqRegisterActivity;
		this.relogin = relogin;
		this.account = account;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which)
	{
		if (this.relogin)
			this.activity.login(true);
		else
			this.activity.onLoginSuccess(this.account, false);
	}
}
