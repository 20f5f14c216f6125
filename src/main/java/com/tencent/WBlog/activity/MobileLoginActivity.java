/*
 * Runs a phone-number login screen: it shows a MobileLoginView, reads launch extras, and sends the
 * full account with its encrypted password to the app's login manager. Each value the manager
 * returns is kept in mLoginSeqs, and onLoginSuccess and onLoginFail ignore any sequence not kept
 * there. Failures become toasts or managed dialogs; repeated wrong-password failures for the same
 * full account switch to a fetch-password prompt, and an unregistered number offers registration.
 * A successful login goes to the main tab or to an auth flow, depending on where the login was
 * started from.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MobileLoginView;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MobileLoginActivity extends BaseActivity implements UiEventListener {
    private final String lostPwdUrlByPhone = "http://account-help.example/lost_pwd?lang=zh_cn&login_type=mobile&source_id=2297";
    /**
     * The DLG_ constants are ids for showDialog and onCreateDialog, so each must stay distinct.
     */
    private static final int DLG_PROGRESS_LOGIN = 12;
    public static final int DLG_NOT_REGISTER = 1;
    private static final int DLG_SHOW_SENDING_RESET_PWD = 10;
    private static final int DLG_RETRY_RESET_PWD = 11;
    public static final int DLG_SHOW_FETCH_PWD = 0;
    /**
     * Number of wrong-password failures (code 3) for one account after which fetchPwd replaces the
     * usual error toast.
     */
    private static final int TIMES_PWD_ERROR = 3;
    /**
     * Chooses the registration path in accountNotExistToRegister; 3 sends the user to browser
     * registration.
     */
    protected int mLoginType;
    private String mPhoneNumber;
    MobileLoginView mMobileLoginView;

    private int mPwdErrorTimes = 0;
    /**
     * Values returned by loginWithPasswordMode; callbacks with any other sequence belong to other
     * callers of the login manager and are ignored.
     */
    protected List<Integer> mLoginSeqs = new ArrayList<Integer>();
    private BytesCallback mLoginCallback;
    private int mLoginFromType;
    private Handler handler = new Handler();
    /**
     * Maps each request value to the failure state of its account; getPwsErrorData makes requests
     * for the same account share one state.
     */
    private HashMap<Integer, LoginState> mPwdErorrMap = new HashMap<Integer, LoginState>();

    public MobileLoginActivity() {
        // Created here so the same instance is registered in onCreate and unregistered in
        // onDestroy.
        mLoginCallback = new LoginCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMobileLoginView = new MobileLoginView(this);
        setContentView(mMobileLoginView);
        // Registered before any login can start, so no result for a request from this screen is
        // missed.
        mApp.getLoginManager().getCallbacks().register(mLoginCallback);
        mLoginType = 3;
        mMobileLoginView.showInput();
        // Reads the extras after mLoginType is set to 3, so an intent without
        // "register_extra_type" keeps 3.
        getExtra();
        mMobileLoginView.setSourceType(mLoginFromType);
        initLayout();
    }

    private void initLayout() {
        mMobileLoginView.setLoginCallback(new MobileLoginCallback(this));
    }

    private void getExtra() {
        mLoginType = getIntent().getIntExtra("register_extra_type", 3);
        mPhoneNumber = getIntent().getStringExtra("register_extra_number");
        mLoginFromType = getIntent().getIntExtra("login_from_type", 0);
    }

    @Override
    protected boolean needCheckLogin() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the login manager from calling back into a destroyed activity.
        mApp.getLoginManager().getCallbacks().unregister(mLoginCallback);
        removeDialog(DLG_SHOW_SENDING_RESET_PWD);
        removeDialog(DLG_PROGRESS_LOGIN);
        if (mMobileLoginView != null) {
            mMobileLoginView.unregisterMessageHandler();
        }
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DLG_SHOW_FETCH_PWD:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.str_fetch_pwd_title)
                        .setMessage(R.string.str_fetch_pwd_text)
                        .setPositiveButton(R.string.dialog_yes, new FetchPwdConfirmListener(this))
                        .setNegativeButton(R.string.dialog_no, new LoginDialogCancelListener(this))
                        .create();
                break;

            case DLG_SHOW_SENDING_RESET_PWD:
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.str_sending_reset_pwd_title));
                progressDialog.setTitle(R.string.str_sending_reset_pwd_text);
                dialog = progressDialog;
                break;

            case DLG_RETRY_RESET_PWD:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.str_sending_reset_pwd_fail_title)
                        .setMessage(R.string.str_sending_reset_pwd_fail_text)
                        .setPositiveButton(R.string.dialog_yes, new FetchPwdClickListener(this))
                        .setNegativeButton(R.string.dialog_no, null)
                        .create();
                break;

            case DLG_PROGRESS_LOGIN:
                // ProgressDialog.show displays the dialog at once; the setCancelable(false) below
                // overrides the cancelable flag passed here, so Back cannot close it.
                ProgressDialog progressDialog2 = ProgressDialog.show(this, null, getString(R.string.logining), true, true);
                dialog = progressDialog2;
                progressDialog2.setCancelable(false);
                progressDialog2.setOnDismissListener(new LoginDialogDismissListener(this));
                break;

            case DLG_NOT_REGISTER:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title)
                        .setMessage(R.string.unreigster_number_tip)
                        .setPositiveButton(R.string.dialog_yes, new AccountNotExistRegisterListener(this))
                        .setNegativeButton(R.string.dialog_no, new FetchPwdCancelListener(this))
                        .create();
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    /**
     * regionType picks the dialing prefix; any value other than 2, 3 or 4, including 1, gets "86".
     * For example, region 2 and account "61234567" log in as "0085261234567".
     */
    protected void login(String account, String pwd, int regionType) {
        String loginAccount;
        // prefix the number with the dialing code of its region
        switch (regionType) {
            case 2:
                loginAccount = "00852" + account;
                break;

            case 3:
                loginAccount = "00853" + account;
                break;

            case 4:
                loginAccount = "00886" + account;
                break;
            default:
                loginAccount = "86" + account;
                break;
        }
        // Checked on the raw inputs, so an empty number is rejected even though loginAccount
        // already holds a prefix.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            mMobileLoginView.shakeAccount();
            toast(R.string.tip_cantnull);
            return;
        }
        int error = mApp.getLoginManager().loginWithPasswordMode(loginAccount, mApp.getLoginManager().encryptPassword(pwd), 3);
        // getPwsErrorData runs before this put, so for a repeated account the new key points to
        // the state object already stored under an older key.
        mPwdErorrMap.put(error, getPwsErrorData(loginAccount));
        mLoginSeqs.add(error);
        // Only a positive value counts as a started request; the progress dialog and disabled view
        // then wait for a callback.
        if (error > 0) {
            mMobileLoginView.hideInput();
            showDialog(DLG_PROGRESS_LOGIN);
            mMobileLoginView.setEnabled(false);
        } else {
            toast(R.string.account_not_validate);
        }
    }

    /**
     * Expects DLG_PROGRESS_LOGIN to have been shown through showDialog, as login does on success;
     * Activity.dismissDialog throws for an id that was never shown.
     */
    protected void handleLoginFail(int errorCode) {
        dismissDialog(DLG_PROGRESS_LOGIN);
        mMobileLoginView.shakeAccount();
        mMobileLoginView.setEnabled(true);
        switch (errorCode) {
            case 1:
                toast(R.string.login_login_error_unkown);
                break;

            case 2:
                toast(R.string.login_verify_err);
                break;

            case 3:
                // Only a wrong password (3) clears the password field; other codes keep both
                // fields as typed.
                mMobileLoginView.clearPassword();
                toast(R.string.login_pwd_err);
                break;

            case 4:
                toast(R.string.login_para_error);
                break;

            case 5:
                toast(R.string.login_server_error);
                break;

            case 6:
                toast(R.string.login_qq_not_exist);
                break;

            case 7:
                // An unknown number (7) opens a dialog whose Yes button leads toward registration
                // instead of showing a toast.
                showDialog(DLG_NOT_REGISTER);
                break;

            case 8:
                toast(R.string.login_no_network);
                break;

            case 9:
                toast(R.string.login_timeout_err);
                break;

            case 10:
                toast(R.string.login_timeout_verifaction);
                break;

            case 11:
                toast(R.string.login_account_locked);
                break;

            case 12:
                toast(R.string.login_account_freeze);
                break;

            case 13:
                toast(R.string.login_account_refused);
                break;

            case 14:
                toast(R.string.login_no_login);
                break;

            case 15:
                toast(R.string.login_black_limit);
                break;

            case 16:
                toast(R.string.login_not_register);
                break;

            case 17:
                toast(R.string.login_account_closed);
                break;

            case 18:
                toast(R.string.login_server_error);
                break;
            default:
                toast(R.string.login_login_error_unkown);
                break;
        }
    }

    protected void handleFetchPwd() {
        // runOnUiThread runs the runnable at once on the UI thread, or posts it there from any
        // other thread.
        runOnUiThread(new OpenUrlRunnable(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected boolean isCanSearch() {
        return false;
    }

    public void accountNotExistToRegister(String phoneNumber) {
        // Types other than 3 open the in-app number registration with the account currently typed
        // in the view; type 3 uses the web registration page.
        if (mLoginType != 3) {
            Intent intent = new Intent(this, MobileRegisterInputNumber.class);
            intent.putExtra("register_type", this.mLoginType);
            intent.putExtra("register_phone_number", this.mMobileLoginView.getAccount());
            startActivity(intent);
        } else {
            gotoNormalRegister();
        }
    }

    private void gotoNormalRegister() {
        Intent narmalRegisterIntent = new Intent();
        narmalRegisterIntent.setAction(Intent.ACTION_VIEW);
        // The registration address is passed through WBlogUtils.buildBrowserUri before a browser
        // VIEW intent is started.
        narmalRegisterIntent.setData(Uri.parse(WBlogUtils.buildBrowserUri(
                "http://register-portal.example/s?aid=nLoginmb&q_from=weiboreg&g_f=190034")));
        startActivity(narmalRegisterIntent);
    }

    /**
     * Only code 3 changes the count, by one per failure. Once the shared count reaches
     * TIMES_PWD_ERROR this returns true, and nothing in this class resets it, so each later wrong
     * password for that account also returns true.
     */
    private boolean isFetchPwd(int error, int code) {
        if (code == 3) {
            LoginState state = mPwdErorrMap.get(error);
            if (state != null) {
                state.code++;
                if (state.code >= TIMES_PWD_ERROR) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void fetchPwd() {
        mMobileLoginView.clearPassword();
        // The progress dialog is closed first so the fetch-password prompt is not left under it.
        dismissDialog(DLG_PROGRESS_LOGIN);
        showDialog(DLG_SHOW_FETCH_PWD);
    }

    public void onLoginFail(int sequence, int code, String msg, String account) {
        if (mLoginSeqs.contains(sequence)) {
            // A true result skips handleLoginFail, so no password-error toast appears alongside
            // the fetch-password dialog.
            if (!isFetchPwd(sequence, code)) {
                handleLoginFail(code);
            } else {
                fetchPwd();
            }
        }
    }

    public void onLoginSuccess(int sequence, String msg, String account, String nick) {
        if (mLoginSeqs.contains(sequence)) {
            // Source 0 reopens MicroblogTab above a cleared stack with msg as its "account" extra,
            // 2 opens Tencent Weibo auth, and any other value opens SSO auth; each path then
            // finishes this screen.
            if (mLoginFromType == 0) {
                Intent intent = new Intent(this, MicroblogTab.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("change_account", true);
                intent.putExtra("account", msg);
                startActivity(intent);
                finish();
            } else if (mLoginFromType == 2) {
                IntentUtils.openTencentWeiboAuth(this);
                finish();
            } else {
                IntentUtils.openTencentSSOAuth(this);
                finish();
            }
        }
    }

    /**
     * Scans every stored state and returns the first whose tag equals the full account; if none
     * matches, it makes a new state for that account, which login stores under the new request
     * value.
     */
    private LoginState getPwsErrorData(String account) {
        Set<Integer> keySet = mPwdErorrMap.keySet();
        for (Integer key : keySet) {
            LoginState loginState = mPwdErorrMap.get(key);
            if (loginState.tag.equals(account)) {
                return loginState;
            }
        }
        return new LoginState(this, account);
    }

}
