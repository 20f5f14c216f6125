/*
 * Receives login results and forwards them to the login activity. It acts only on sequence numbers
 * recorded in mLoginSeqs, or on -2, and only while isTimeOut is false. Errors either start
 * password retrieval or report the failure. Successes go to the SSO or Weibo auth screens per
 * mLoginFromType, to a certificate step, or to onLoginSuccess.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.BytesCallbackAdapter;
import com.tencent.WBlog.utils.IntentUtils;

class LoginCallbackListener extends BytesCallbackAdapter {
	final LoginActivity activity;

	LoginCallbackListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onBytesIdText(int seq, int resultCode, String result,
			String extra) {
		// Seq -2 is accepted even when it is not in mLoginSeqs.
		if ((activity.mLoginSeqs.contains(seq))
				|| (seq == -2)) {
			if (!activity.isTimeOut) {
				if (!activity.isFetchPwd(seq, resultCode)) {
					activity.handleLoginFail(resultCode, result);
				} else
					activity.fetchPwd();
			}
		}
	}

	@Override
	public void onBytesTextResult(int seq, String account, String password,
			String extra) {
		if ((activity.mLoginSeqs.contains(seq))
				|| (seq == -2)) {
			if (!activity.isTimeOut) {
				// From-types 1 and 2 finish the activity after opening auth; any other type
				// completes login in place.
				if (activity.mLoginFromType == 1) {
					IntentUtils.openTencentSSOAuth(activity);
					activity.finish();
				} else if (activity.mLoginFromType == 2) {
					IntentUtils.openTencentWeiboAuth(activity);
					activity.finish();
				} else {
					activity.onLoginSuccess(account);
				}
			}
		}
	}

	@Override
	public void onBytesFlagged(int seq, String account, String password,
			String extra, boolean certRequired, boolean verify) {
		if ((activity.mLoginSeqs.contains(seq))
				|| (seq == -2)) {
			if (!activity.isTimeOut) {
				// Only when both flags are set is the account saved to mAcc before gotoGovCert;
				// otherwise login succeeds directly.
				if ((certRequired) && (verify)) {
					activity.mAcc = account;
					activity.gotoGovCert();

				} else {
					activity.onLoginSuccess(account);
				}
			}
		}
	}
}
