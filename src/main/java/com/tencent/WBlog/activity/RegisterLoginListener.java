/*
 * Receives login replies for QQRegisterActivity and sorts them by the sequence sets the activity
 * keeps. Failures go to onMyLoginFailed. Plain results go to onMyLoginSucc. Flagged results end as
 * login or pre-login success, based on which set holds lseq.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.BytesCallbackAdapter;
import com.tencent.WBlog.utils.WBlogUtils;

class RegisterLoginListener extends BytesCallbackAdapter
{
	final QQRegisterActivity activity;

	RegisterLoginListener(QQRegisterActivity qqRegisterActivity)
	{
		this.activity = qqRegisterActivity;
	}

	@Override
	public void onBytesFlagged(int lseq, String uin, String account, String sdkAppId, boolean autoRegister, boolean needGovCert)
	{
		// Only a reply that asks for the real-name check counts as flagged; anything else is
		// handled as a plain text result.
		if (needGovCert)
		{
			if (this.activity.mRegisteringDialog != null)
				this.activity.mRegisteringDialog.dismiss();
			// A seq in mLoginSeqs but not in mRegisterLoginSeqs is a direct login: it shows a
			// toast and then completes the login.
			if (this.activity.mLoginSeqs.containsKey(lseq) && !this.activity.mRegisterLoginSeqs.contains(lseq))
			{
				this.activity.mLoginSeqs.remove(Integer.valueOf(lseq));
				// autoRegister picks the toast: false says the account was already registered,
				// true says registration succeeded.
				if (!autoRegister)
					WBlogUtils.showResToast(this.activity.mContext, R.string.qqregister_tip_alreadyregister);
				else
					WBlogUtils.showResToast(this.activity.mContext, R.string.qqregister_tip_registersuccess);
				this.activity.onLoginSuccess(uin, true);
			}
			else if (this.activity.mRegisterLoginSeqs.contains(lseq))
			{
				// A register-triggered login is removed from both sets and succeeds without a
				// toast.
				this.activity.mRegisterLoginSeqs.remove(Integer.valueOf(lseq));
				this.activity.mLoginSeqs.remove(Integer.valueOf(lseq));
				this.activity.onLoginSuccess(uin, true);
			}
			else if (this.activity.mPreLoginSeqs.contains(lseq))
			{
				this.activity.mPreLoginSeqs.remove(Integer.valueOf(lseq));
				// If lseq is in none of the three sets, only the dialog is dismissed.
				this.activity.onPreLoginSuccess(uin, true);
			}
		}
		else
		{
			onBytesTextResult(lseq, uin, account, sdkAppId);
		}
	}

	@Override
	public void onBytesIdText(int lseq, int ret, String seq, String arg)
	{
		// The arg parameter is not passed on.
		this.activity.onMyLoginFailed(lseq, ret, seq);
	}

	@Override
	public void onBytesTextResult(int lseq, String uin, String account, String sdkAppId)
	{
		this.activity.onMyLoginSucc(lseq, uin, account);
	}
}
