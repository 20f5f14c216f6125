/*
 * Second registration screen: takes the verification code sent to the phone number carried in the
 * intent, checks it with the server, then opens MobileRegisterInputInfo with the number, full
 * number, type and origin. Two requests share mOtherMessageMananger: mobileVerify resends the code
 * behind progress dialog 1, and mobileCheckVerify checks it behind dialog 2. The success and fail
 * methods close the matching dialog and update isGetVerifySuccess or isVerifyPass. A countdown
 * from 60, run by posting mCountRunnable to mHandler, keeps the resend control disabled. The
 * result callback is registered in onResume and unregistered in onPause, which also removes both
 * dialogs.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.manager.WeiboApiManager;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;

public class MobileRegisterVerify extends BaseActivity {
  /**
   * Selects which error table showErrorMsg uses. 1 is for requesting a code and 2 is for checking
   * one.
   */
  private static final int ERRTYPE_CHECK = 2;

  private static final int ERRTYPE_VERIFY = 1;

  private static final int MSG_WHAT_LOGIN_DIALOG = 0;

  /**
   * Reset to 60 before each countdown starts. updateCountUI(false) formats it into the
   * remaining-time text.
   */
  int mCountNumber = 60;

  private String mNumber;
  /**
   * The full number including its prefix, used for resend requests. mNumber, without the prefix,
   * is only passed on.
   */
  String mPhoneNumber;

  private Resources mRes;

  View.OnClickListener mNextClickListener = new RegisterVerifyClickListener(this);

  private InitCallback mOtherMessageManagerCallback = new RegisterVerifyCodeCallback(this);

  private WeiboApiManager mOtherMessageMananger;
  private View mResendView;
  private TextView mResendText;
  private TextView mTimeCountText;
  
  private int mLoginFromType;
  
  private int mRegisterType;
  boolean isGetVerifySuccess = false;
  boolean isVerifyPass = false;

  protected MicroblogAppInterface mApp;
  Context mContext;
  /**
   * Receives MSG_WHAT_LOGIN_DIALOG when a resend fails with -5.
   */
  Handler mHandler = new LoginDialogHandler(this);

  EditText mVerifyCodeInput;
  Runnable mCountRunnable = new VerifyCountdownRunnable(this);

  private View.OnClickListener mRegetClickListener = new GetVerifyCodeClickListener(this);

  private View.OnClickListener mReturnClickListener = new VerifyCloseClickListener(this);

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.mApp = MicroblogAppInterface.getInstance();
    this.mContext = this;
    this.mRes = this.mContext.getResources();
    setContentView(R.layout.mobileregister_second);
    // getExtras must run before initLayout, which reads isGetVerifySuccess to decide whether to
    // start the countdown.
    getExtras();
    initLayout();
    // Assigned after the layout is set up. It is first used in onResume, which always follows
    // onCreate.
    this.mOtherMessageMananger = this.mApp.getWeiboApiManager();
    setSlashFunction(0, R.id.win_bg);
  }

  @Override
  public void onResume() {
    super.onResume();
    this.mOtherMessageMananger.getDispatcher().register(mOtherMessageManagerCallback);
  }

  private void initLayout() {
    MicroblogHeaderV6 localMicroblogHeaderV6 = (MicroblogHeaderV6)findViewById(R.id.header_mobile_reg);
    localMicroblogHeaderV6.setMode(7);
    localMicroblogHeaderV6.setClickListener(new VerifyNavCallback(this));
    String title = getResources().getString(R.string.register_title);
    localMicroblogHeaderV6.setMiddleText(title);
    String txtRight = getResources().getString(R.string.register_next);
    localMicroblogHeaderV6.setRightText(txtRight);

    this.mVerifyCodeInput = ((EditText)findViewById(R.id.register_second_verifyinput));
    this.mVerifyCodeInput.setSelection(0);
    this.mVerifyCodeInput.addTextChangedListener(new VerifyInputWatcher(this));
    this.mResendView = findViewById(R.id.register_second_resendlayout);
    this.mResendText = ((TextView)findViewById(R.id.register_second_resendtxt));
    this.mTimeCountText = ((TextView)findViewById(R.id.register_second_timetxt));
    this.mTimeCountText.setText(this.mRes.getString(R.string.register_second_time2));
    this.mResendView.setOnClickListener(this.mRegetClickListener);
    // Resend is enabled by default. When the previous screen already got a code sent,
    // displayCountDown disables it again.
    this.mResendView.setEnabled(true);
    if (this.isGetVerifySuccess) {
      this.mCountNumber = 60;
      displayCountDown();
    }
  }

  private void getExtras() {
    Intent intent = getIntent();
    this.mPhoneNumber = intent
        .getStringExtra("register_extra_phonenumber");
    this.mNumber = intent.getStringExtra("register_extra_number");
    this.isGetVerifySuccess = intent
        .getBooleanExtra("register_extra_getverify_success", false);
    this.mRegisterType = intent.getIntExtra("register_extra_type", 3);
    mLoginFromType = getIntent().getIntExtra("login_from_type", 0);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Dropping both managed dialogs means none is left showing when this screen leaves the
    // foreground.
    this.mOtherMessageMananger.getDispatcher().unregister(mOtherMessageManagerCallback);
    removeDialog(1);
    removeDialog(2);
  }

  @Override
  protected boolean needCheckLogin() {
    return false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected boolean isCanSearch() {
    return false;
  }

  final void Verify(String number, String code) {
    new Exception().printStackTrace();
    // Dialog 2 is shown only when a network is present, and the request then runs behind it.
    if (NetworkUtils.isNetworkConnected(this.mContext)) {
      showDialog(2);
      this.mOtherMessageMananger.mobileCheckVerify(number, code);
    } else {
      WBlogUtils.showResToast(this.mContext, R.string.toast_err_nonetwork);
      removeDialog(2);
    }
  }

  /**
   * Unlike the first screen, this reuses mPhoneNumber from the intent as it is.
   */
  final void getVerifyCode(int codeType, int flag) {
    showDialog(1);
    if (!NetworkUtils.isNetworkConnected(this.mContext)) {
      removeDialog(1);
      WBlogUtils.showResToast(this.mContext, R.string.toast_err_nonetwork);
    } else {
      this.mOtherMessageMananger.mobileVerify(this.mPhoneNumber, codeType, flag);
    }
  }

  private void displayCountDown() {
    // Resend is disabled before the first countdown step is posted, so it cannot be tapped while
    // counting.
    this.mResendView.setEnabled(false);
    this.mHandler.post(this.mCountRunnable);
  }

  /**
   * With false, resend is disabled and the count is shown in normal colours. Example: mCountNumber
   * 42 fills register_second_time1 with 42. With true, resend is enabled and the text is filled
   * with 0 in the pressed colours.
   */
  final void updateCountUI(boolean b) {
    if (!b) {
      this.mResendView.setEnabled(false);
      this.mTimeCountText.setText(this.mRes.getString(R.string.register_second_time1,
              Integer.valueOf(this.mCountNumber)));
      int i = getResources().getColor(R.color.mobileregister_verify_timenor);
      this.mTimeCountText.setTextColor(i);
      int j = getResources().getColor(R.color.mobileregister_verify_timenor);
      this.mResendText.setTextColor(j);
    } else {
      this.mResendView.setEnabled(true);
      this.mTimeCountText.setText(this.mRes.getString(R.string.register_second_time2,
              Integer.valueOf(0)));
      int i = getResources().getColor(R.color.mobileregister_verify_timepress);
      this.mTimeCountText.setTextColor(i);
      int j = getResources().getColor(R.color.mobileregister_verify_timepress);
      this.mResendText.setTextColor(j);
    }
  }

  final void gotoNextStep() {
    new Exception().printStackTrace();
    // Forwards the same extras it received, except getverify_success.
    Intent intent = new Intent(this, MobileRegisterInputInfo.class);
    intent.putExtra("register_extra_number", this.mNumber);
    intent.putExtra("register_extra_phonenumber", this.mPhoneNumber);
    intent.putExtra("register_extra_type", this.mRegisterType);
    intent.putExtra("login_from_type", mLoginFromType);
    startActivity(intent);
  }

  final void getVerifyCodeSuccess() {
    removeDialog(1);
    this.isGetVerifySuccess = true;
    // The count is reset before the countdown restarts, so each successful resend starts again
    // from 60.
    this.mCountNumber = 60;
    displayCountDown();
    WBlogUtils.showResToast(this.mContext, R.string.register_toast_getcodesuccess);
  }

  final void getVerifyCodeFail(int errCode, String errMsg) {
    removeDialog(1);
    this.isGetVerifySuccess = false;
    // Removes any countdown step still waiting on mHandler.
    this.mHandler.removeCallbacks(this.mCountRunnable);
    showErrorMsg(1, errCode, errMsg);
  }

  final void checkVerifyCodeSuccess() {
    this.isVerifyPass = true;
    // Navigation happens before dialog 2 is removed. This activity is not finished.
    gotoNextStep();
    removeDialog(2);
  }

  final void checkVerifyCodeFail(int errCode, String errMsg) {
    removeDialog(2);
    this.isVerifyPass = false;
    showErrorMsg(2, errCode, errMsg);
  }

  /**
   * The same code can mean different things by type. For example, -2 is send frequency in type 1
   * but wrong code in type 2. Only type 1 handles -5 and -6 to -9. An errType other than 1 or 2
   * shows nothing.
   */
  private void showErrorMsg(int errType, int errCode, String errMsg) {
    switch (errType) {
      case ERRTYPE_VERIFY:
        switch (errCode) {
          case -1:
            WBlogUtils.showResToast(this.mContext, R.string.register_error_wrongnumber);
            break;
          case -2:
            WBlogUtils.showResToast(this.mContext, R.string.register_error_sendfrequency);
            break;
          case -4:
            WBlogUtils.showResToast(this.mContext, R.string.register_error_servererr);
            break;
          case -7:
            WBlogUtils.showResToast(this.mContext, R.string.register_error_sendfail);
            break;
          case -5:
            mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_LOGIN_DIALOG));
            break;
          case -6:
            WBlogUtils.showResToast(this.mContext, R.string.register_error_binding);
            break;
          case -8:
            WBlogUtils.showResToast(this.mContext, R.string.register_error_cannotsend);
            break;
          case -9:
            WBlogUtils.showResToast(this.mContext, R.string.register_error_turename);
            break;
          default:
            if (!TextUtils.isEmpty(errMsg)) {
              WBlogUtils.showTextToast(this.mContext, errMsg);
            } else {
              WBlogUtils.showResToast(this.mContext, R.string.register_error_wrong);
            }
        }
        break;
      case ERRTYPE_CHECK:
        switch (errCode) {
          case -1:
            WBlogUtils.showResToast(this.mContext, R.string.register_error_wrongnumber);
            break;
          case -2:
            WBlogUtils.showResToast(this.mContext, R.string.register_error_wrongcode);
            break;
          case -3:
            WBlogUtils.showResToast(this.mContext, R.string.register_error_codebacked);
            break;
          case -4:
            WBlogUtils.showResToast(this.mContext, R.string.register_error_servererr);
            break;
          default:
            if (!TextUtils.isEmpty(errMsg)) {
              WBlogUtils.showTextToast(this.mContext, errMsg);
            } else {
              // When checking a code, an empty server message falls back to the wrong-code text
              // instead of the generic one.
              WBlogUtils.showResToast(this.mContext, R.string.register_error_wrongcode);
            }
        }
    }
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Ids 1 and 2 differ only in their message. Any other id returns null.
    Object dialog = null;
    switch (id) {
      case 1: {
        dialog = new ProgressDialog(this);
        ((ProgressDialog) dialog).setTitle(null);
        ((ProgressDialog) dialog).setMessage(getString(R.string.register_dialog_getverifycode));
        ((ProgressDialog) dialog).setProgressStyle(0);
      }
      break;
      case 2: {
        dialog = new ProgressDialog(this);
        ((ProgressDialog) dialog).setTitle(null);
        ((ProgressDialog) dialog).setMessage(getString(R.string.register_dialog_verify));
        ((ProgressDialog) dialog).setProgressStyle(0);
      }
      break;
    }
    return (Dialog) dialog;
  }

  /**
   * Built and shown directly rather than through showDialog, so the removeDialog calls in onPause
   * do not touch it.
   */
  final void showLoginDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    AlertDialog alertDialog = builder
        .setTitle(R.string.register_loginhint)
        .setMessage(R.string.register_login_msg)
        .setPositiveButton(R.string.dialog_cancel,
            new VerifyFinishListener(this))
        .setNegativeButton(R.string.register_login_go,
            new LoginDialogClickListener(this)).create();
    alertDialog.show();
  }

  final void gotoLogin() {
    Intent intent = new Intent(this.mContext, MobileLoginActivity.class);
    // Passes the type and number to the login screen, then finishes this screen.
    intent.putExtra("register_extra_type", this.mRegisterType);
    intent.putExtra("register_extra_number", this.mNumber);
    startActivity(intent);
    finish();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returning false here and in the two methods below means no options menu is shown or handled.
    return false;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    return false;
  }
}
