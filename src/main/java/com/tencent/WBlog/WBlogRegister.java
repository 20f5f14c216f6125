/*
 * Second step of account creation: takes the QQ account and password hash from the intent extras,
 * collects a blog account name and nickname, and submits them with WBlogJniManager.Register. Input
 * is checked locally before any request is sent. Results arrive in LoginCallback, which is
 * registered in onCreate and unregistered in onDestroy. A result of 0 stores the account, opens
 * the new-user guide, signals addAccountFinish and finishes. When an existing blog account name is
 * supplied, by extra or by result, the account field is filled and locked so only the nickname can
 * change.
 */
package com.tencent.WBlog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.CustomLinerLayout.WBlogHeader;
import com.tencent.WBlog.Jni.callback.ILoginCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.service.WBlogBaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WBlogRegister extends WBlogBaseActivity {

	private ProgressDialog loading_Dialog;
	private EditText edtWBlogAccount;
	private EditText edtNickname;
	private CheckBox chkCheckRead;
	/**
	 * Already the hashed value from WBlogQQAccount, passed to Register and stored as-is on
	 * success.
	 */
	private String mPassword;
	private String mQQAcount;
	private LoginCallback mLoginCallback;

	public WBlogRegister() {
		super(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wblogregister);

		mLoginCallback = new LoginCallback();
		// Registered before reading extras so the callback exists for the whole life of the
		// screen; it is removed in onDestroy.
		mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Expects the "QQAccount" and "password" extras that WBlogQQAccount always puts on this
		// intent.
		mQQAcount = bundle.getString("QQAccount");
		mPassword = bundle.getString("password");

		WBlogHeader header = (WBlogHeader) findViewById(R.id.header);
		header.setHeaderType(3);
		header.setTitleText(this.getResources().getText(R.string.str_register));

		edtWBlogAccount = (EditText) findViewById(R.id.edt_wblogAccount);
		edtNickname = (EditText) findViewById(R.id.edt_nickname);
		chkCheckRead = (CheckBox) findViewById(R.id.chk_checkRead);
		TextView tvAgreement = (TextView) findViewById(R.id.txt_agreement);
		tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

		header.setLeftButtonText(this.getResources().getText(R.string.dialog_cancel));
		header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);
		header.setLeftButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WBlogRegister.this.finish();

			}
		});
		header.setRightButtonText(this.getResources().getText(R.string.str_nextstep));
		header.setRightButtonImageBackgroundResource(R.drawable.title_button_selector);
		header.setRightButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utilities.hideSoftKeyBroad(WBlogRegister.this, edtWBlogAccount);

				String strWBlogAccount = edtWBlogAccount.getText().toString();
				String strNickname = edtNickname.getText().toString();
				if (null == strWBlogAccount || strWBlogAccount.equals("")) {

					Toast.makeText(WBlogRegister.this, getString(R.string.register_empty_account), Toast.LENGTH_SHORT).show();
					return;
				}
				// The length must be 6 to 20 characters inclusive: "abc12" (5) and a 21-character
				// name are rejected, and "abc123" passes.
				if(strWBlogAccount.length()<6||strWBlogAccount.length()>20){

					Toast.makeText(WBlogRegister.this, getString(R.string.reg_account_err), Toast.LENGTH_SHORT).show();
					return;
				}
				if (null == strNickname || strNickname.equals("")) {

					Toast.makeText(WBlogRegister.this, getString(R.string.register_empty_nickname), Toast.LENGTH_SHORT).show();
					return;
				}
				if (!isNickOK(strNickname)) {

					Toast.makeText(WBlogRegister.this, getString(R.string.reg_nickname_err), Toast.LENGTH_SHORT).show();
					return;
				}
				// The agreement box must be ticked before anything is sent.
				if (!chkCheckRead.isChecked()) {

					Toast.makeText(WBlogRegister.this, getString(R.string.reg_notRead), Toast.LENGTH_SHORT).show();
					return;
				}
				// A false return means no request was started, so only a toast is shown.
				if (WBlogJniManager.Register(mQQAcount, mPassword, strWBlogAccount, strNickname)) {
					loading_Dialog = ProgressDialog.show(WBlogRegister.this, null, getString(R.string.validating), true, true);
				} else {

					Toast.makeText(WBlogRegister.this, getString(R.string.reg_returnFalse), Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Runs after the views are found, because bindWBlogAccount writes to them.
		String wblogAccount = bundle.getString("wblogAccount");
		if (wblogAccount != null && !wblogAccount.equals("")) {
			bindWBlogAccount(wblogAccount);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Utilities.showKeyBoardLater(this, edtWBlogAccount);
	}

	@Override
	protected void onDestroy() {
		mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
		super.onDestroy();
	}
	
	/**
	 * Fills in a name that cannot be edited, leaving only the nickname for the user, and moves
	 * focus there.
	 */
	private void bindWBlogAccount(String wblogAccount) {
		edtWBlogAccount.setText(wblogAccount);
		edtWBlogAccount.setEnabled(false);
		edtNickname.requestFocus();

	}
	
	// every character must be a letter, digit, '_', '-' or a CJK ideograph
	private boolean isNickOK(String nickname) {
		Pattern pattern = Pattern.compile("[a-zA-Z0-9_-]|[\u4e00-\u9fa5]");
		Matcher m = pattern.matcher(nickname);
		// Each find consumes one matching character, so the count equals the length only if every
		// character matches. For example, "ab#" gives 2 matches for length 3 and is rejected; the
		// empty case is blocked earlier.
		int count = 0;
		while (m.find()) {
			count++;
		}
		if (nickname.length() == count) {
			return true;
		}
		return false;
	}

	class LoginCallback extends ILoginCallback.Stub {

		@Override
		public void onLoginResult(int nErrCode, String strErrMsg, Bundle bundleMore) {

			// Dismissed for every result, including codes that fall to default.
			if (null != loading_Dialog)
				loading_Dialog.dismiss();
			String strerr;

			// result codes reported by the native registration
			switch (nErrCode) {
			case 10:

				strerr = getString(R.string.login_unkown_other);
				Toast.makeText(WBlogRegister.this, strerr, Toast.LENGTH_SHORT).show();
				break;

			case 3:

				strerr = getString(R.string.login_unkown);
				Toast.makeText(WBlogRegister.this, strerr, Toast.LENGTH_SHORT).show();
				break;

			case 13:

				strerr = getString(R.string.reg_account_err);
				Toast.makeText(WBlogRegister.this, strerr, Toast.LENGTH_SHORT).show();
				break;

			case 14:

				strerr = getString(R.string.reg_nickname_err);
				Toast.makeText(WBlogRegister.this, strerr, Toast.LENGTH_SHORT).show();
				// Locks the account field and focuses the nickname, so only the nickname is edited
				// before retrying.
				edtWBlogAccount.setEnabled(false);
				edtNickname.requestFocus();
				break;

			case 11:

				strerr = getString(R.string.reg_account_repeat);
				Toast.makeText(WBlogRegister.this, strerr, Toast.LENGTH_SHORT).show();
				break;

			case 6:

				strerr = getString(R.string.login_relogin);
				Toast.makeText(WBlogRegister.this, strerr, Toast.LENGTH_SHORT).show();
				break;

			case 4:

				strerr = getString(R.string.login_psderr);
				Toast.makeText(WBlogRegister.this, strerr, Toast.LENGTH_SHORT).show();
				break;

			case 1:

				strerr = getString(R.string.login_cnn_fail);
				Toast.makeText(WBlogRegister.this, strerr, Toast.LENGTH_SHORT).show();
				break;

			case 2:

				strerr = getString(R.string.login_timeout);
				Toast.makeText(WBlogRegister.this, strerr, Toast.LENGTH_SHORT).show();
				break;

			case 0:

				WBlogApp wblogApp = (WBlogApp) getApplicationContext();
				// JNI.getUin() supplies the id used both to store the account with its hash and to
				// set the app's current uin.
				wblogApp.getWBlogAccountInfoManager().addAccount(JNI.getUin(), mQQAcount, mPassword);
				wblogApp.setUin(JNI.getUin());

				Intent intent = new Intent(WBlogRegister.this, WBlogNewUserGuide.class);
				startActivity(intent);
				((WBlogApp) getApplicationContext()).getWBlogAccountManager().addAccountFinish();
				// Finishes after starting the guide, so Back from the guide does not return to
				// this form.
				WBlogRegister.this.finish();
				break;

			case 9:

				Bundle bundle_login = new Bundle();
				bundle_login.putString("str_url", strErrMsg);

				Intent intent_login = new Intent(WBlogRegister.this, WBlogValidation.class);
				intent_login.putExtras(bundle_login);
				startActivity(intent_login);

				break;

			case 12:

				strerr = getString(R.string.reg_uinBindAccount_noNick);
				Toast.makeText(WBlogRegister.this, strerr, Toast.LENGTH_SHORT).show();
				// Same locking as for the "wblogAccount" extra, applied only when "srvHA" is
				// non-empty.
				String wblogAccount = bundleMore.getString("srvHA");
				if (wblogAccount != null && !wblogAccount.equals("")) {
					bindWBlogAccount(wblogAccount);
				}
				break;

			// Other codes do nothing beyond the dialog dismissal above.
			default:
				break;
			}
		}
	}
}
