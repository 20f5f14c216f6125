/*
 * Turns login progress and error messages into UI changes on the login activity: the loading
 * dialog, toasts, the timeout flag and the login-button state. Codes 261 and 769 open a
 * non-cancelable progress dialog and start the timeout timer, and 4097 marks the timeout. Most
 * other codes hide loading and show a tip. LoginRequestRunnable posts 769 and 771 here.
 */
package com.tencent.WBlog.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.IntentUtils;

class LoginMessageHandler extends Handler {
	final LoginActivity activity;

	LoginMessageHandler(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void handleMessage(Message message) {
		// Messages that arrive after the activity starts finishing are dropped, so no dialog or
		// toast is shown on a closing screen.
		if (activity.isFinishing()) {
			return;
		}

		switch (message.what) {
		default:
			break;

		// Once isTimeOut is set, LoginCallbackListener ignores any late login result.
		case 4097:
			activity.hideLoading();
			String tip = activity.getResources().getString(
					R.string.login_time_out);
			activity.toast(tip);
			activity.isTimeOut = true;
			break;

		// Any earlier dialog is hidden first so only one loading dialog is shown;
		// setCancelable(false) overrides the cancelable flag passed to show.
		case 261:
			activity.hideLoading();
			activity.loadingDialog = ProgressDialog.show(activity, null,
					activity.getString(R.string.logining), true, true);
			activity.loadingDialog.setCancelable(false);
			activity.setTimeOutTimer();
			break;

		case 262:
			int errornum = message.arg1;
			String errorTips = (String) message.obj;
			// arg1 selects the action: 1 to 3 toast the tip from obj, and 3 also clears
			// loginInProgress; 4 opens registration; other values do nothing.
			if ((errornum == 1) || (errornum == 2) || (errornum == 3)) {
				activity.toast(errorTips);
				activity.hideLoading();
				if (errornum == 3) {
					activity.mLoginView.loginInProgress = false;
				}
			} else if (errornum == 4) {
				activity.hideLoading();
				IntentUtils.openRegisterSelectionFrom(activity, 0);
			}
			break;
		case 263:
			errorTips = activity
					.getString(R.string.auth_tips_error_request_wba2);
			activity.hideLoading();
			activity.showToast(errorTips);
			break;

		case 264:
			errorTips = activity.getString(R.string.auth_tips_error_wba2_timeout);
			activity.hideLoading();
			activity.showToast(errorTips);
			break;
		case 265:
			errorTips = activity.getString(R.string.auth_tips_error_json_null);
			activity.hideLoading();
			activity.showToast(errorTips);
			break;

		// Here the tip text comes from obj rather than a string resource.
		case 513:
			errorTips = (String) message.obj;
			activity.hideLoading();
			activity.showToast(errorTips);

			break;

		case 518:
			errorTips = activity.getString(R.string.auth_tips_cancel_qq_login);
			activity.hideLoading();
			activity.showToast(errorTips);
			break;

		case 514:
			activity.hideLoading();
			errorTips = activity
					.getString(R.string.auth_tips_qq_login_failure);
			activity.showToast(errorTips);
			break;

		case 515:
			activity.hideLoading();
			errorTips = activity.getString(R.string.auth_tips_error_code);
			activity.showToast(errorTips);
			break;

		case 517:
			activity.hideLoading();
			errorTips = activity
					.getString(R.string.auth_tips_error_tips_need_verify);
			activity.showToast(errorTips);
			break;

		// Like 261, but it also disables the login button, which LoginViewDismissListener
		// re-enables once the dialog is dismissed.
		case 769:
			activity.hideLoading();
			activity.loadingDialog = ProgressDialog.show(activity, null,
					activity.getString(R.string.logining), true, true);
			activity.loadingDialog.setCancelable(false);
			activity.loadingDialog
					.setOnDismissListener(new LoginViewDismissListener(this));
			if (activity.mLoginView != null) {
				activity.mLoginView.setLoginButtonEnabled(false);
			}
			activity.setTimeOutTimer();
			break;

		case 770:
			activity.hideLoading();
			break;

		// Shows obj only if it is a String; loading is not hidden here.
		case 771:
			Object tips = message.obj;
			if (tips instanceof String) {
				String loginMsg = (String) tips;
				activity.showToast(loginMsg);
			}
			break;

		}

	}
}
