/*
 * Collects a QQ account and password, starts a login through WBlogJniManager, and routes the user
 * by the result code that arrives later in LoginCallback. The Next button checks the input and
 * stores the account and password hash in fields that the callback reads afterwards. If the
 * account is already on the device, the user must confirm first, and isToLogin is set so that a
 * successful result opens MicroblogTab directly. Two callbacks are registered in onCreate and
 * unregistered in onDestroy. When a result hands off to WBlogRegister, the login callback is
 * unregistered so that screen's callback takes the results, and onRestart registers it again.
 */
package com.tencent.WBlog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.WBlog.App.WBlogAccountManager;
import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.CustomLinerLayout.WBlogHeader;
import com.tencent.WBlog.Jni.callback.ILoginCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.service.WBlogBaseActivity;

public class WBlogQQAccount extends WBlogBaseActivity {

	private EditText edtQQAccount;
	private EditText edtPassword;
	private ProgressDialog loading_Dialog;
	/**
	 * Taken from the field on each Next press; the callback uses it for the '@' check and forwards
	 * it to WBlogRegister.
	 */
	private String mQQAccount;
	/**
	 * Value returned by JNI.MD5 for the password bytes; it is sent to login and forwarded as the
	 * "password" extra, so the raw password never leaves this screen.
	 */
	private String mPasswordMD5;
	private WBlogJniManager mWBlogJniManager;
	private WBlogApp mWBlogApp;
	/**
	 * Becomes true only after the user confirms the already-registered dialog; a result of 0 then
	 * skips the second confirmation dialog.
	 */
	private boolean isToLogin = false;

	/**
	 * Closes this screen when the account manager signals that adding an account is done,
	 * including the addAccountFinish calls made here and in WBlogRegister.
	 */
	private WBlogAccountManager.AccountManagementCallback mAccountManagementCallback = new WBlogAccountManager.AccountManagementCallback.Stub() {

		@Override
		public void OnAddAccountFinish() {
			WBlogQQAccount.this.finish();
		}
	};
	private LoginCallback mLoginCallback;

	public WBlogQQAccount() {
		super(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wbloginputqqaccount);

		mWBlogApp = (WBlogApp) getApplicationContext();
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();
		WBlogAccountManager wblogAccountManager = mWBlogApp.getWBlogAccountManager();
		// Paired with the unregister in onDestroy; without it this activity would stay registered
		// after it is gone.
		wblogAccountManager.getAccountManagementCallbacks().register(mAccountManagementCallback);

		mLoginCallback = new LoginCallback();
		mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);

		edtQQAccount = (EditText) findViewById(R.id.edt_QQAccount);
		edtPassword = (EditText) findViewById(R.id.edt_password);

		WBlogHeader header = (WBlogHeader) findViewById(R.id.header);
		header.setHeaderType(3);
		header.setTitleText(this.getResources().getText(R.string.str_register));
		header.setLeftButtonText(this.getResources().getText(R.string.dialog_cancel));
		header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);
		header.setLeftButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WBlogQQAccount.this.finish();

			}
		});
		header.setRightButtonText(this.getResources().getText(R.string.str_nextstep));
		header.setRightButtonImageBackgroundResource(R.drawable.title_button_selector);
		header.setRightButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the keyboard before validating, so a toast is not covered by it.
				Utilities.hideSoftKeyBroad(WBlogQQAccount.this, edtQQAccount);

				mQQAccount = edtQQAccount.getText().toString();
				String strPassword = edtPassword.getText().toString();
				// An empty account or password shows a toast and returns before any hashing or
				// login call.
				if (null == mQQAccount || mQQAccount.equals("")) {

					Toast.makeText(WBlogQQAccount.this, getString(R.string.login_empty_username), Toast.LENGTH_SHORT).show();

					return;
				}
				if (null == strPassword || strPassword.equals("")) {

					Toast.makeText(WBlogQQAccount.this, getString(R.string.login_empty_password), Toast.LENGTH_SHORT).show();

					return;
				}
				// Hashed once here so both login paths below and the later register hand-off use
				// the same value.
				mPasswordMD5 = JNI.MD5(strPassword.getBytes());

				WBlogApp wblogApp = (WBlogApp) getApplicationContext();
				// A stored account needs confirmation before login; the return stops the plain
				// login path below from also running.
				if (wblogApp.getWBlogAccountInfoManager().hasAccount(mQQAccount)) {
					Dialog dialog = new AlertDialog.Builder(WBlogQQAccount.this).setTitle(R.string.dialog_title).setMessage(R.string.dialog_alreadyRegister)
							.setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									if (WBlogJniManager.login(mQQAccount, mPasswordMD5)) {
										// The last argument makes the progress dialog cancelable;
										// the callback dismisses it when a result arrives.
										loading_Dialog = ProgressDialog.show(WBlogQQAccount.this, null, getString(R.string.logining), true, true);
										isToLogin = true;
									} else {

										Toast.makeText(WBlogQQAccount.this, getString(R.string.login_returnFalse), Toast.LENGTH_SHORT)
												.show();
									}

								}
							}).setNegativeButton(R.string.dialog_cancel, null).create();
					dialog.show();
					return;
				}

				// A false return means no request was started, so only a toast is shown and no
				// result should be expected.
				if (WBlogJniManager.login(mQQAccount, mPasswordMD5)) {
					loading_Dialog = ProgressDialog.show(WBlogQQAccount.this, null, getString(R.string.validating), true, true);
				} else {

					Toast.makeText(WBlogQQAccount.this, getString(R.string.reg_returnFalse), Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		Utilities.showKeyBoardLater(this, edtQQAccount);
	}

	@Override
	protected void onRestart() {
		// Registers the login callback again, because result codes 5 and 12 unregister it before
		// opening WBlogRegister; this runs before super.
		mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		WBlogAccountManager wblogAccountManager;
		WBlogApp wblogApp = (WBlogApp) getApplicationContext();
		wblogAccountManager = wblogApp.getWBlogAccountManager();
		wblogAccountManager.getAccountManagementCallbacks().unregister(mAccountManagementCallback);

		mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
		super.onDestroy();
	}

	class LoginCallback extends ILoginCallback.Stub {

		@Override
		public void onLoginResult(int nErrCode, String strErrMsg, Bundle bundleMore) {

			// Dismissed for every result code, including ones that fall to default.
			if (null != loading_Dialog)
				loading_Dialog.dismiss();
			String strerr;

			// result codes reported by the native login
			switch (nErrCode) {
			case 10:

				strerr = getString(R.string.login_unkown_other);
				Toast.makeText(WBlogQQAccount.this, strerr, Toast.LENGTH_SHORT).show();
				break;
			case 3:

				strerr = getString(R.string.login_unkown);
				Toast.makeText(WBlogQQAccount.this, strerr, Toast.LENGTH_SHORT).show();
				break;
			case 6:

				strerr = getString(R.string.login_relogin);
				Toast.makeText(WBlogQQAccount.this, strerr, Toast.LENGTH_SHORT).show();
				break;
			case 4:

				// Clears only the password, so the user can retype it without re-entering the
				// account.
				edtPassword.setText("");
				strerr = getString(R.string.login_psderr);
				Toast.makeText(WBlogQQAccount.this, strerr, Toast.LENGTH_SHORT).show();
				break;
			case 5:

				// An account containing '@' stops here with a toast; the callback stays registered
				// and no register screen opens.
				if (mQQAccount.contains("@")) {

					strerr = getString(R.string.reg_onlyUseQQAccount);
					Toast.makeText(WBlogQQAccount.this, strerr, Toast.LENGTH_SHORT).show();
					return;
				}

				// The account and hash go to WBlogRegister under the keys it reads in its
				// onCreate.
				Bundle bundle_register = new Bundle();
				bundle_register.putString("QQAccount", mQQAccount);
				bundle_register.putString("password", mPasswordMD5);

				Intent intent_register = new Intent(WBlogQQAccount.this, WBlogRegister.class);
				intent_register.putExtras(bundle_register);
				startActivity(intent_register);
				// Unregistered so that results of the register request are handled only by
				// WBlogRegister's callback; onRestart restores it.
				mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);

				break;
			case 2:

				strerr = getString(R.string.login_timeout);
				Toast.makeText(WBlogQQAccount.this, strerr, Toast.LENGTH_SHORT).show();
				break;
			case 1:

				strerr = getString(R.string.login_cnn_fail);
				Toast.makeText(WBlogQQAccount.this, strerr, Toast.LENGTH_SHORT).show();
				break;
			case 0:

				// The user already confirmed in the earlier dialog, so go straight to the main tab
				// and signal completion, which also finishes this screen through
				// mAccountManagementCallback.
				if (isToLogin) {
					Intent intent = new Intent(WBlogQQAccount.this, MicroblogTab.class);
					startActivity(intent);
					((WBlogApp) getApplicationContext()).getWBlogAccountManager().addAccountFinish();
					break;
				}
				// A plain login succeeded for an account the user did not confirm: confirm
				// continues as above, and cancel logs out again.
				Dialog dialog = new AlertDialog.Builder(WBlogQQAccount.this).setTitle(R.string.dialog_title).setMessage(R.string.dialog_alreadyRegister)
						.setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(WBlogQQAccount.this, MicroblogTab.class);
								startActivity(intent);
								((WBlogApp) getApplicationContext()).getWBlogAccountManager().addAccountFinish();
							}
						}).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mWBlogApp.logout();
							}
						}).create();
				dialog.show();
				break;
			case 9:

				Bundle bundle_login = new Bundle();
				// The message text is forwarded unchanged under "str_url" for WBlogValidation to
				// use.
				bundle_login.putString("str_url", strErrMsg);

				Intent intent_login = new Intent(WBlogQQAccount.this, WBlogValidation.class);
				intent_login.putExtras(bundle_login);
				startActivity(intent_login);

				break;

			case 12:

				strerr = getString(R.string.reg_uinBindAccount_noNick);
				Toast.makeText(WBlogQQAccount.this, strerr, Toast.LENGTH_SHORT).show();

				Bundle bundle_bind = new Bundle();
				bundle_bind.putString("QQAccount", mQQAccount);
				bundle_bind.putString("password", mPasswordMD5);
				// The "srvHA" value is forwarded only when non-empty; WBlogRegister then fills in
				// and locks its account field.
				String wblogAccount = bundleMore.getString("srvHA");
				if (wblogAccount != null && !wblogAccount.equals("")) {
					bundle_bind.putString("wblogAccount", wblogAccount);
				}

				Intent intent_bind = new Intent(WBlogQQAccount.this, WBlogRegister.class);
				intent_bind.putExtras(bundle_bind);
				startActivity(intent_bind);
				mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);

				break;

			// Other codes do nothing beyond the dialog dismissal above.
			default:
				break;
			}
		}
	}
}
