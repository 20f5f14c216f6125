/*
 * Shows a login tip toast on the login activity. When showMsgType is not -1, the tip includes the
 * current account key; otherwise it shows the plain not-logged-in message.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;

import com.tencent.WBlog.R;
import com.tencent.weibo.core.WeiboService;

class LoginTipsRunnable implements Runnable {
	final LoginActivity activity;

	LoginTipsRunnable(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void run() {
		if (activity.showMsgType != -1) {
			String userKey = WeiboService.getInstance().getAccountKey();
			// A null key is replaced before formatting, so the tip never contains "null".
			if (TextUtils.isEmpty(userKey)) {
				userKey = "";
			}
			activity.toast(activity.getString(R.string.auth_tips_error_new_tips,
					userKey));

		} else {
			activity.toast(R.string.no_login);

		}
	}
}
