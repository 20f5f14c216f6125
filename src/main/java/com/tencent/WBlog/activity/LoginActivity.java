/*
 * Drives the account login screen. The NormalLoginViewV6 view collects credentials, and login()
 * checks them and hands the request to the app's worker thread. Results return through the
 * login-manager callback and a LoginMessageHandler, which is also registered with the WeChat and
 * QQ login managers. While an attempt is pending, a progress dialog and a 30-second timeout
 * message (what 4097) run together, and hideLoading, handleLoginFail and onDestroy each cancel
 * that message. Failure codes become toasts or dialogs, wrong passwords are counted per request
 * sequence to offer password recovery, and success opens MicroblogTab and closes this screen.
 */
package com.tencent.WBlog.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.login.NormalLoginViewV6;
import com.tencent.WBlog.component.login.UserClickListener;
import com.tencent.WBlog.manager.QQLoginManager;
import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.httpengine.HttpTransport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LoginActivity extends BaseActivity implements UserClickListener
{
  public static final int DLG_NOT_REGISTER = 1;
  public static final int DLG_SHOW_FETCH_PWD = 0;
  public static final String PARA_QQ = "_qq";
  /**
   * Threshold for offering password recovery; isFetchPwd compares against the same value written
   * as a literal 3.
   */
  private static final int TIMES_PWD_ERROR = 3;
  int mLoginFromType;
  NormalLoginViewV6 mLoginView;
  ProgressDialog loadingDialog = null;
  private boolean canCancel = false;
  private boolean isNoLogin = false;
  int showMsgType = -1;
  private boolean isLoginFromProxy = false;
  protected List<Integer> mLoginSeqs = new ArrayList();
  Handler handler = null;
  String mAcc = "";
  /**
   * Password-error counters keyed by login request sequence number; each entry's type field holds
   * its count.
   */
  HashMap<Integer, LoginAccountEntry> mPwdErorrMap = new HashMap();
  private Toast toast = null;
  /**
   * Handler message code for the login timeout; setTimeOutTimer and removeTimeOutFlag use the same
   * value as a literal, so all three must change together.
   */
  private final int TIME_OUT = 4097;
  /**
   * Timeout delay in milliseconds, also repeated as a literal in setTimeOutTimer.
   */
  private final int TIME_OUT_DATA = 30000;
  boolean isTimeOut = false;

  private BytesCallback mLoginCallback = new LoginCallbackListener(this);

  /**
   * Dialog 0 offers password recovery and dialog 1 offers registration for an unknown account; any
   * other id falls through to the base class.
   */
  protected Dialog onCreateDialog(int id)
  {
    switch (id)
    {
    case DLG_SHOW_FETCH_PWD:
      return new AlertDialog.Builder(this).setTitle(R.string.str_fetch_pwd_title).setMessage(R.string.str_fetch_pwd_text).setPositiveButton(R.string.dialog_yes, new LoginFetchPwdClickListener(this)).setNegativeButton(R.string.dialog_no, new LoginNoOpClickListener(this)).create();
    case DLG_NOT_REGISTER:
      return new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(R.string.unreigster_number_tip).setPositiveButton(R.string.dialog_yes, new LoginRegisterClickListener(this)).setNegativeButton(R.string.dialog_no, new LoginCancelClickListener(this)).create();
    default:
      return super.onCreateDialog(id);
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Registered before the view is built so no login result is missed; onDestroy unregisters this
    // same instance.
    this.mApp.getLoginManager().getCallbacks().register(this.mLoginCallback);
    this.mLoginView = new NormalLoginViewV6(this);
    setContentView(this.mLoginView);
    this.mLoginView.setUserClickListener(this);
    // parseIntent must run before init and initLayout, because they read isNoLogin and
    // mLoginFromType.
    parseIntent();
    init();
    initLayout();
    // The keyboard stays closed on entry.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }

  public void setTimeOutFlag(boolean isTimeOut)
  {
    this.isTimeOut = isTimeOut;
  }

  /**
   * Cancels the previous toast so quick repeated messages replace each other instead of queueing.
   */
  final void showToast(String text)
  {
    if (this.toast != null)
      this.toast.cancel();
    this.toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
    this.toast.show();
  }

  private void initLayout()
  {
    this.mLoginView.setLoginMode(this.mLoginFromType);
    this.mLoginView.setLoginListener(new LoginViewCallbackAdapter(this));
  }

  /**
   * Drops any pending timeout message, and does nothing until init has created the handler.
   */
  private void removeTimeOutFlag()
  {
    if (this.handler == null)
      return;
    this.handler.removeMessages(4097);
  }

  /**
   * Posts the timeout message 30 s ahead; every path that ends the attempt must remove it again,
   * or the timeout fires after the result has arrived.
   */
  final void setTimeOutTimer()
  {
    if (this.handler == null)
      return;
    this.handler.sendEmptyMessageDelayed(4097, 30000L);
  }

  @SuppressLint({"HandlerLeak"})
  private void init()
  {
    // The same handler instance is given to both third-party login managers and removed from both
    // in onDestroy.
    this.handler = new LoginMessageHandler(this);
    if (this.isNoLogin)
    {
      DebugLog.logError("tester", "isNoLogin is " + this.isNoLogin);
      this.handler.postDelayed(new LoginTipsRunnable(this), 50L);
      String uin = getIntent().getStringExtra("login_uin");
      if (TextUtils.isEmpty(uin))
        uin = this.mApp.getLoginManager().getCurrentUin();
    }
    MicroblogAppInterface.getInstance().getWeChatLoginManager().addHandler(this.handler);
    MicroblogAppInterface.getInstance().getQQLoginManager().addHandler(this.handler);
  }

  /**
   * Exceptions from cancelling the dialog are swallowed, and the reference and the pending timeout
   * are cleared either way.
   */
  final void hideLoading()
  {
    if (this.loadingDialog != null)
    {
      try
      {
        this.loadingDialog.cancel();
      }
      catch (Exception e)
      {
        // ignored
      }
      this.loadingDialog = null;
    }
    removeTimeOutFlag();
  }

  private void parseIntent()
  {
    // Every extra is optional; missing ones mean not cancellable, logged in, no message type, not
    // from proxy and login type 0.
    this.canCancel = getIntent().getBooleanExtra("can_cancel", false);
    this.isNoLogin = getIntent().getBooleanExtra("no_login", false);
    this.showMsgType = getIntent().getIntExtra("show_msg_type", -1);
    this.isLoginFromProxy = getIntent().getBooleanExtra("login_from_proxy", false);
    this.mLoginFromType = getIntent().getIntExtra("login_from_type", 0);
  }

  /**
   * Dismisses any progress dialog, empties the password field, then asks whether to recover the
   * password.
   */
  protected void fetchPwd()
  {
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
    this.mLoginView.clearPassword();
    showDialog(DLG_SHOW_FETCH_PWD);
  }

  protected void onResume()
  {
    super.onResume();
    // Clears the view's in-progress flag so a new login can start after returning to this screen.
    if (this.mLoginView != null)
      this.mLoginView.loginInProgress = false;
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    return false;
  }

  protected boolean isCanSearch()
  {
    return false;
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back only closes this screen when the intent allowed cancelling;
    // otherwise it exits the whole app.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      if (this.canCancel)
        finish();
      else
        totalExit();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  public void onDestroy()
  {
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
    removeTimeOutFlag();
    this.mApp.getLoginManager().getCallbacks().unregister(this.mLoginCallback);
    this.mApp.getWeChatLoginManager().removeHandler(this.handler);
    this.mApp.getQQLoginManager().removeHandler(this.handler);
    this.mApp.getLoginManager().setStage(6);
    super.onDestroy();
  }

  protected boolean needCheckLogin()
  {
    return false;
  }

  /**
   * An empty account or password stops here with a toast and sends no request; otherwise the
   * request runs on the worker thread, off the UI thread.
   */
  protected void login(String account, String password)
  {
    if ((TextUtils.isEmpty(account)) || (TextUtils.isEmpty(password)))
    {
      toast(R.string.tip_cantnull);
      return;
    }
    this.mApp.postToWorker(new LoginRequestRunnable(this, account, password));
  }

  /**
   * Searches every counter by account name; when none matches, a new entry for the account is
   * returned without being put into the map.
   */
  final LoginAccountEntry getPwsErrorData(String account)
  {
    Iterator<Integer> iterator = this.mPwdErorrMap.keySet().iterator();
    while (iterator.hasNext())
    {
      LoginAccountEntry entry = this.mPwdErorrMap.get(iterator.next());
      if (entry.name.equals(account))
        return entry;
    }
    return new LoginAccountEntry(this, account);
  }

  protected void handleLoginFail(int errorCode, String message)
  {
    // Progress and timeout are cleared first, so every failure code leaves the screen idle.
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
    removeTimeOutFlag();
    switch (errorCode)
    {
    case 1:
      toast(R.string.login_error);
      break;
    case 2:
      toast(R.string.login_verify_err);
      break;
    case 3:
      // On a wrong password the field is emptied so the user must type it again.
      this.mLoginView.clearPassword();
      toast(R.string.login_pwd_err);
      break;
    case 4:
      toast(R.string.login_para_error);
      break;
    case 5:
      toast(R.string.login_server_error);
      break;
    // Codes 6, 11 and 12 show the server's message and fall back to a local string when that
    // message is empty.
    case 6:
      if (TextUtils.isEmpty(message))
        toast(R.string.login_qq_not_exist);
      else
        toast(message);
      break;
    case 7:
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
      if (TextUtils.isEmpty(message))
        toast(R.string.login_account_locked);
      else
        toast(message);
      break;
    case 12:
      if (TextUtils.isEmpty(message))
        toast(R.string.login_account_freeze);
      else
        toast(message);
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
      showDialog(DLG_NOT_REGISTER);
      break;
    case 17:
      toast(R.string.login_account_closed);
      break;
    case 18:
      toast(R.string.login_server_error);
      break;
    // For unlisted codes a server message wins; otherwise HttpTransport.connectFailed chooses
    // between a connection error and a generic error.
    default:
      if (TextUtils.isEmpty(message))
      {
        if (HttpTransport.connectFailed)
          toast(R.string.login_connection_error);
        else
          toast(R.string.login_login_error_unkown);
      }
      else
        toast(message);
      break;
    }
  }

  protected void handleFetchPwd()
  {
    // Opens the find-password page in a browser, built from the account typed in the view and the
    // app version name.
    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(WBlogUtils.buildFindPasswordUrl(this.mLoginView.getAccount(), DeviceInfo.getVersionName())))));
  }

  public void accountNotExistToRegister(String account)
  {
    gotoNormalRegister(account);
  }

  private void gotoNormalRegister(String account)
  {
    Intent intent = new Intent(this, QQRegisterActivity.class);
    // Only an all-digit account is prefilled, so "12345" is passed as PARA_QQ while "name@mail"
    // opens an empty form.
    if ((!TextUtils.isEmpty(account)) && (TextUtils.isDigitsOnly(account)))
      intent.putExtra("_qq", account);
    startActivity(intent);
  }

  protected void onAppExit(Intent intent)
  {
    // A null intent, or one without excludeLoginActivity set to true, lets the base class exit;
    // with the flag set this screen stays open.
    if ((intent == null) || (!intent.getBooleanExtra("excludeLoginActivity", false)))
      super.onAppExit(intent);
  }

  /**
   * Counts only code 3 against the request's entry and returns true from the third error on:
   * counts going 0→1 and 1→2 give false, 2→3 gives true. Any other code, or a sequence with no
   * entry, gives false.
   */
  final boolean isFetchPwd(int seq, int errorCode)
  {
    if (errorCode == 3)
    {
      LoginAccountEntry entry = this.mPwdErorrMap.get(Integer.valueOf(seq));
      if (entry != null)
      {
        entry.type = (1 + entry.type);
        if (entry.type >= 3)
          return true;
      }
    }
    return false;
  }

  final void gotoGovCert()
  {
    Intent intent = new Intent();
    intent.setClass(this, RealNameRegisterActivity.class);
    startActivityForResult(intent, 0);
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 0 is the real-name screen started by gotoGovCert; on return, the stored account
    // completes login if one was recorded.
    if ((!TextUtils.isEmpty(this.mAcc)) && (requestCode == 0))
      onLoginSuccess(this.mAcc);
    // Quick login results other than RESULT_CANCELED and RESULT_OK are sent as a failure
    // message.
    if ((1201 == requestCode) || (1202 == requestCode))
    {
      // When result data is present, a non-cancellable progress dialog and the timeout start, as
      // on the other login paths.
      if (data != null)
      {
        this.loadingDialog = ProgressDialog.show(this, null, getString(R.string.logining), true, true);
        this.loadingDialog.setCancelable(false);
        setTimeOutTimer();
      }
      // Cancellation and unexpected results are posted to the handler as messages 518 and 514, so
      // they are handled after this method returns.
      if (resultCode == RESULT_CANCELED)
      {
        Message cancelMessage = Message.obtain();
        cancelMessage.what = 518;
        this.handler.sendMessage(cancelMessage);
      }
      else if (resultCode == RESULT_OK)
      {
        QQLoginManager.getInstance().onQuickLoginResult(data);
      }
      else
      {
        Message failMessage = Message.obtain();
        failMessage.what = 514;
        this.handler.sendMessage(failMessage);
      }
    }
  }

  final void onLoginSuccess(String account)
  {
    Intent intent = new Intent(this, MicroblogTab.class);
    // FLAG_ACTIVITY_CLEAR_TOP: an existing MicroblogTab is reused and activities
    // above it are closed.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("change_account", true);
    intent.putExtra("account", account);
    startActivity(intent);
    finish();
  }

  /**
   * Any user interaction clears the timeout flag.
   */
  public void userClickAction()
  {
    setTimeOutFlag(false);
  }
}
