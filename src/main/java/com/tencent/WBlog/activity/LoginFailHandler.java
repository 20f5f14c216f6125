/*
 * Runnable that turns a failed login on QQRegisterActivity into user feedback: it closes the
 * registering dialog, logs the code and picks an action by errorCode. Most codes only show a
 * toast. Some also post a message to the activity's handler, and codes 7 and 16 go on to
 * register() with the stored PendingLogin instead of showing an error.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;

class LoginFailHandler
	implements Runnable
{
	final QQRegisterActivity activity;
	final int errorCode;
	final String errorMsg;
	final PendingLogin pendingLogin;

	LoginFailHandler(QQRegisterActivity qqRegisterActivity, int errorCode, String errorMsg, PendingLogin pendingLogin)
	{
		this.activity = qqRegisterActivity;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.pendingLogin = pendingLogin;
	}

	@Override
	public void run()
	{
		// The dialog is closed before any branch runs, so every code, including unknown ones,
		// clears it.
		if (this.activity.mRegisteringDialog != null)
			this.activity.mRegisteringDialog.dismiss();
		DebugLog.logDebug("QQRegisterActivity", "handleLoginFail() errorCode = " + this.errorCode + " errorMsg = " + this.errorMsg);
		switch (this.errorCode)
		{
		case -1:
			// RegisterHandler handles what 2 with arg1 -997 by showing the account step; arg2 0
			// leaves the password field as it is.
			this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage(2, -997, 0));
			// The static connectFailed flag decides the message for code -1: connection error if
			// it is set, otherwise the generic unknown-error toast.
			if (com.tencent.weibo.httpengine.HttpTransport.connectFailed)
			{
				this.activity.toast(R.string.register_connection_error);
				break;
			}
			WBlogUtils.showResToast(this.activity.mContext, R.string.login_error_unknown);
			break;
		case 2:
			WBlogUtils.showResToast(this.activity.mContext, R.string.login_verify_err);
			break;
		case 3:
			WBlogUtils.showResToast(this.activity.mContext, R.string.login_pwd_err);
			// Here arg2 is 1, which in RegisterHandler also clears the password field, focuses it
			// and opens the soft keyboard.
			this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage(2, -997, 1));
			break;
		case 6:
			this.activity.toast(R.string.login_qq_not_exist);
			break;
		case 7:
			// Codes 7 and 16 take the same path: register() is called with the account and
			// password kept from the login attempt.
			this.activity.register(this.pendingLogin);
			break;
		case 9:
			WBlogUtils.showResToast(this.activity.mContext, R.string.login_timeout_err);
			break;
		case 10:
			WBlogUtils.showResToast(this.activity.mContext, R.string.login_verify_err);
			break;
		case 11:
			WBlogUtils.showResToast(this.activity.mContext, R.string.login_account_locked);
			break;
		case 12:
			WBlogUtils.showResToast(this.activity.mContext, R.string.login_account_freeze);
			break;
		case 13:
			WBlogUtils.showResToast(this.activity.mContext, R.string.login_account_refused);
			break;
		case 14:
			this.activity.toast(R.string.login_no_login);
			break;
		case 15:
			this.activity.toast(R.string.login_black_limit);
			break;
		case 16:
			this.activity.register(this.pendingLogin);
			break;
		case 17:
			this.activity.toast(R.string.login_account_closed);
			break;
		case 18:
			this.activity.toast(R.string.login_server_error);
			break;
		default:
			// Any code not listed, for example 4 or 5, gets the same treatment as -1 without the
			// connectFailed check.
			this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage(2, -997, 0));
			WBlogUtils.showResToast(this.activity.mContext, R.string.login_error_unknown);
			break;
		}
	}
}
