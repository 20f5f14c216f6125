/*
 * Lets a user enter an account and password, passes the password bytes to JNI.MD5 and starts an
 * asynchronous login through WBlogJniManager.login with a progress dialog. The outcome arrives in
 * LoginCallback.onLoginResult, which closes the progress dialog and branches on the result code.
 * Depending on the code it shows a message, opens the registration or validation screen, or on
 * success opens WBlogTab and calls addAccountFinish. mQQAccount, mPasswordMD5 and isToLogin are
 * set by nextStep and read later by the callback. The login callback is registered in onCreate and
 * onRestart and unregistered in onDestroy and whenever the user is sent to registration.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.ILoginCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.App.WBlogAccountManager;
import com.tencent.WBlog.Utilities;

public class WBlogQQAccount extends WBlogBaseActivity {

    private EditText edtQQAccount;
    private EditText edtPassword;

    private WBlogApp mWBlogApp;
    private WBlogJniManager mWBlogJniManager;

    /**
     * Account text and hashed password from the latest nextStep; the callback forwards them to
     * registration or stores them in account info.
     */
    private String mQQAccount;
    private String mPasswordMD5;

    private LoginCallback mLoginCallback;
    private RelativeLayout rl;

    /**
     * Receives login outcomes from the JNI manager's callback list; each result first dismisses
     * the progress dialog if one was shown.
     */
    class LoginCallback extends ILoginCallback.Stub {

        @Override
        public void onLoginResult(int resultCode, String requestUrl,
                Bundle bundle) {
            String error = null;
            if (loading_Dialog != null) {
                loading_Dialog.dismiss();
            }
            switch (resultCode) {
                case 0:
                    // isToLogin is true only after the user confirmed logging in with an account
                    // that account info already held, so success goes straight to the tab screen
                    // without saving the account again.
                    if (isToLogin) {
                        Intent intent = new Intent(WBlogQQAccount.this,
                                WBlogTab.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        WBlogQQAccount.this.startActivity(intent);

                        ((WBlogApp) getApplicationContext())
                                .getWBlogAccountManager().addAccountFinish();
                        break;
                    }

                    // 该帐号已注册
                    new AlertDialog.Builder(WBlogQQAccount.this)
                            .setTitle(R.string.dialog_title)
                            .setMessage(R.string.dialog_alreadyRegister)
                            .setPositiveButton(
                                    R.string.dialog_comfirm,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            WBlogApp app = (WBlogApp) getApplicationContext();
                                            app
                                                    .getWBlogAccountInfoManager()
                                                    .addAccount(
                                                            JNI.getUin(),
                                                            mQQAccount,
                                                            mPasswordMD5);
                                            app.setUin(JNI.getUin());

                                            Intent intent = new Intent(
                                                    WBlogQQAccount.this,
                                                    WBlogTab.class);
                                            intent
                                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            WBlogQQAccount.this
                                                    .startActivity(intent);

                                            ((WBlogApp) getApplicationContext())
                                                    .getWBlogAccountManager()
                                                    .addAccountFinish();
                                        }
                                    })
                            .setNegativeButton(R.string.dialog_cancel,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            mWBlogApp.logout();
                                        }
                                    }).create().show();

                    break;

                case 4:
                    error = getString(R.string.login_psderr);

                    // 清空密码
                    edtPassword.setText("");
                    Toast.makeText(WBlogQQAccount.this, error,
                            Toast.LENGTH_SHORT).show();
                    break;

                case 5:
                    // 帐号中包含'@'时不能用于注册，只能使用QQ号
                    if (mQQAccount.contains("@")) {
                        error = getString(R.string.reg_onlyUseQQAccount);
                        Toast.makeText(WBlogQQAccount.this, error,
                                Toast.LENGTH_SHORT).show();
                        // Returns without opening registration, so the login callback stays
                        // registered for another attempt.
                        return;
                    }

                    // Hands the entered account and hash to WBlogRegister, then unregisters the
                    // login callback so this screen stops reacting to later login results;
                    // onRestart registers it again if the user comes back.
                    Bundle bundle_forRegister = new Bundle();
                    bundle_forRegister.putString("QQAccount", mQQAccount);
                    bundle_forRegister.putString("password", mPasswordMD5);
                    Intent intent_register = new Intent(WBlogQQAccount.this,
                            WBlogRegister.class);
                    intent_register.putExtras(bundle_forRegister);
                    startActivity(intent_register);

                    mWBlogJniManager.getLoginCallbacks().unregister(
                            mLoginCallback);
                    break;

                // Codes 10, 3, 2, 1 and 6 only show a message; the callback stays registered, so
                // the user can retry through nextStep.
                case 10:
                    error = getString(R.string.login_unkown_other);
                    Toast.makeText(WBlogQQAccount.this, error,
                            Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    error = getString(R.string.login_unkown);
                    Toast.makeText(WBlogQQAccount.this, error,
                            Toast.LENGTH_SHORT).show();
                    break;

                case 2:
                    error = getString(R.string.login_timeout);
                    Toast.makeText(WBlogQQAccount.this, error,
                            Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    error = getString(R.string.login_cnn_fail);
                    Toast.makeText(WBlogQQAccount.this, error,
                            Toast.LENGTH_SHORT).show();
                    break;

                case 9:
                    // Forwards the requestUrl from the result to MicroBlogValidation under the
                    // str_url key.
                    Bundle bundle_forVerify = new Bundle();
                    bundle_forVerify.putString("str_url", requestUrl);
                    Intent intent = new Intent(WBlogQQAccount.this,
                            MicroBlogValidation.class);
                    intent.putExtras(bundle_forVerify);
                    startActivity(intent);
                    break;
                case 6:
                    error = getString(R.string.login_relogin);
                    Toast.makeText(WBlogQQAccount.this, error,
                            Toast.LENGTH_SHORT).show();
                    break;

                case 12:
                    error = getString(R.string.reg_uinBindAccount_noNick);
                    Toast.makeText(WBlogQQAccount.this, error,
                            Toast.LENGTH_SHORT).show();

                    // Like code 5, passes the account and hash to WBlogRegister. It adds srvHA
                    // from the result bundle as wblogAccount only when that value is non-null and
                    // non-empty, then unregisters the login callback.
                    Bundle bundle_forUin = new Bundle();
                    bundle_forUin.putString("QQAccount", mQQAccount);
                    bundle_forUin.putString("password", mPasswordMD5);

                    String srvHA = bundle.getString("srvHA");
                    if (srvHA != null && !srvHA.equals("")) {
                        bundle_forUin.putString("wblogAccount", srvHA);
                    }

                    Intent intent_forUin = new Intent(WBlogQQAccount.this,
                            WBlogRegister.class);
                    intent_forUin.putExtras(bundle_forUin);
                    startActivity(intent_forUin);

                    mWBlogJniManager.getLoginCallbacks().unregister(
                            mLoginCallback);

                    break;
            }
        }

    }

    /**
     * Set only when a login was started successfully; before that it is null, which is why
     * onLoginResult checks it before dismissing.
     */
    private ProgressDialog loading_Dialog;
    /**
     * Set true only in the confirm handler for an existing account and not reset afterwards, so it
     * stays true for the rest of this activity's life.
     */
    private boolean isToLogin = false;

    public WBlogQQAccount() {
        super(false);
    }

    /**
     * Runs on the Next button. It hides the keyboard, then rejects an empty account and after that
     * an empty password, each with a toast and early return, before hashing and logging in.
     */
    private void nextStep() {

        // 隐藏系统键盘
        Utilities.hideSoftKeyBroad(WBlogQQAccount.this, edtQQAccount);

        mQQAccount = edtQQAccount.getText().toString();

        String string_password = edtPassword.getText().toString();

        if (mQQAccount == null || mQQAccount.equals("")) {
            Toast.makeText(WBlogQQAccount.this,
                    getString(R.string.login_empty_username),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (string_password == null || string_password.equals("")) {
            Toast.makeText(WBlogQQAccount.this,
                    getString(R.string.login_empty_password),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (string_password.length() > 0) {
            // JNI.MD5 is given the password's bytes in the platform default charset; only its
            // result, not the typed text, is kept for login and the callback.
            mPasswordMD5 = JNI.MD5(string_password.getBytes());
        }

        // An account already held in account info needs confirmation first; logging in from that
        // dialog sets isToLogin, so success skips the save-and-confirm dialog in onLoginResult.
        if (((WBlogApp) getApplicationContext()).getWBlogAccountInfoManager()
                .hasAccount(mQQAccount)) {
            // 已存在该用户信息
            new AlertDialog.Builder(WBlogQQAccount.this)
                    .setTitle(R.string.dialog_title)
                    .setMessage(R.string.dialog_alreadyRegister)
                    .setPositiveButton(R.string.dialog_comfirm,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    boolean flag = WBlogJniManager.login(
                                            mQQAccount, mPasswordMD5);

                                    if (flag) {
                                        // Indeterminate and cancelable, so the user can dismiss it
                                        // while the result is still pending.
                                        loading_Dialog = ProgressDialog.show(
                                                WBlogQQAccount.this, null,
                                                getString(R.string.logining),
                                                true, true);
                                        isToLogin = true;
                                    } else {
                                        Toast
                                                .makeText(
                                                        WBlogQQAccount.this,
                                                        getString(R.string.login_returnFalse),
                                                        Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            }).setNegativeButton(R.string.dialog_cancel, null)
                    .create().show();
        } else {
            // New account: logs in at once and shows the validating text; a false return shows
            // reg_returnFalse instead of the progress dialog.
            boolean state = WBlogJniManager.login(mQQAccount, mPasswordMD5);
            if (state) {
                // 验证信息中
                loading_Dialog = ProgressDialog.show(WBlogQQAccount.this, null,
                        getString(R.string.validating), true, true);
            } else {
                Toast.makeText(WBlogQQAccount.this,
                        getString(R.string.reg_returnFalse),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Finishes this screen when the account manager reports OnAddAccountFinish; registered in
     * onCreate and unregistered in onDestroy.
     */
    private WBlogAccountManager.AccountManagementCallback mAccountManagementCallback = new WBlogAccountManager.AccountManagementCallback.Stub() {

        @Override
        public void OnAddAccountFinish() {
            finish();
        }

    };

    @Override
    protected boolean needCheckLogin() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Because this method is called, the activity is not recreated for this change, so the
        // background is reloaded from resources to pick up any configuration-specific drawable.
        rl.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.login_blue));
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.microblog_register);

        mWBlogApp = (WBlogApp) getApplicationContext();
        mWBlogJniManager = mWBlogApp.getWBlogJniManager();
        mWBlogApp.getWBlogAccountManager().getAccountManagementCallbacks()
                .register(mAccountManagementCallback);

        // The login callback is created and registered before the Next button is wired, so it is
        // in place before any login from this screen can start.
        mLoginCallback = new LoginCallback();
        mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);

        rl = (RelativeLayout) findViewById(R.id.rl_register);
        edtQQAccount = (EditText) findViewById(R.id.edt_QQAccount);
        edtPassword = (EditText) findViewById(R.id.edt_password);

        // 下一步
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nextStep();
            }
        });

        // 返回
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        ((WBlogApp) getApplicationContext()).getWBlogAccountManager()
                .getAccountManagementCallbacks().unregister(
                        mAccountManagementCallback);

        // Removes the login callback so the JNI manager stops calling into this destroyed
        // activity.
        mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Re-registers because codes 5 and 12 unregister the callback when leaving for
        // registration; coming back here restores result delivery.
        mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Raises the keyboard on the account field each time the screen becomes visible; nextStep
        // hides it again.
        Utilities.showKeyBoardLater(WBlogQQAccount.this, edtQQAccount);

    }

}
