/*
 * Starts a password login for one account and reports the outcome to the login activity's handler.
 * It resets the service's login state and records the returned sequence number, so
 * LoginCallbackListener will accept that result. It then posts 769 to show progress, or 771 with
 * an error tip.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.R;
import com.tencent.weibo.core.WeiboService;

class LoginRequestRunnable implements Runnable {
	final LoginActivity activity;
	final String account;
	final String password;

	LoginRequestRunnable(LoginActivity loginActivity,
			String accountName, String accountPassword) {
		activity = loginActivity;
		account = accountName;
		password = accountPassword;
	}

	@Override
	public void run() {
		WeiboService.getInstance().setLoginType(1);
		WeiboService.getInstance().setUserSigInfo(null);
		WeiboService.getInstance().setAccountKey("");
		// The password passes through encryptPassword before the request; the mode argument is 3.
		int seq = activity.mApp.getLoginManager().loginWithPasswordMode(
				account,
				activity.mApp.getLoginManager().encryptPassword(
						password), 3);
		// The error data is stored under seq even when seq is not positive.
		activity.mPwdErorrMap.put(seq, activity.getPwsErrorData(account));

		activity.mLoginSeqs.add(Integer.valueOf(seq));
		Message message;
		// Only a positive seq shows the progress dialog; zero or below posts the account-not-valid
		// tip as message 771.
		if (seq > 0) {
			message = Message.obtain();
			message.what = 769;
			activity.handler.sendMessage(message);
		} else {

			String tips = activity.getResources().getString(
					R.string.account_not_validate);
			message = Message.obtain();
			message.what = 771;
			message.obj = tips;
			activity.handler.sendMessage(message);
		}
	}
}
