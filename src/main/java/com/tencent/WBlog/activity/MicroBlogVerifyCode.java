/*
 * Shows a login verification-code image with its reason text and collects the typed code for the
 * login request whose sequence arrives in the intent. The image bytes, reason, account and
 * sequence come in as extras, and onNewIntent swaps in a new image and account while the screen
 * stays open. A login-manager callback is registered for the life of the activity. handleLoginFail
 * either shows a toast and closes, or on a wrong code clears the input and requests a new image.
 * Back cancels the pending login by its sequence and reports RESULT_CANCELED.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.utils.InputMethodUtils;

public class MicroBlogVerifyCode extends BaseActivity
{
  String mAccont = "";
  private Button mNextBt;
  private Button mReturnBt;
  private byte[] mVerfiyBitmapByte;
  EditText mVerifyCodeEdit;
  LinearLayout mVerifyCodeErrorLayout;
  private TextView mVerifyDesTxt;
  private ImageView mVerifyImage;
  private String mVerifyReason;
  private TextView mVerifyRefreshText;
  private boolean isLoginFromProxy;
  /**
   * Login request sequence from the "seq" extra, 0 when missing; Back uses it to cancel that
   * request.
   */
  int requestId;
  private Intent mIntent;
  final String VERIFY_BYTE = "verify_byte";
  Handler mHandler = new VerifyCodeHandler(this);

  private BytesCallback mLoginCallback = new VerifyCodeCallback(this);

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Registered before the layout is built and unregistered in onDestroy.
    this.mApp.getLoginManager().getCallbacks().register(this.mLoginCallback);
    setActivityType((byte) 2);
    // requestWindowFeature must come before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.microblog_validation);
    this.mIntent = getIntent();
    this.mVerfiyBitmapByte = this.mIntent.getByteArrayExtra("verifyByte");
    this.mVerifyReason = this.mIntent.getStringExtra("verifyReason");
    this.mAccont = this.mIntent.getStringExtra("uin");
    this.requestId = this.mIntent.getIntExtra("seq", 0);
    this.isLoginFromProxy = getIntent().getBooleanExtra("login_from_proxy", false);
    initLayout();
    updateVerifyCode(this.mVerfiyBitmapByte);
    // Opens the keyboard for the code field after a delay.
    InputMethodUtils.showSoftInputDelayed(this, this.mVerifyCodeEdit);
  }

  private void initLayout()
  {
    initHeader();
    initContent();
  }

  private void initHeader()
  {
    this.mReturnBt = ((Button)findViewById(R.id.btnLoginVerifyReturn));
    this.mReturnBt.setOnClickListener(new VerifyCodeCancelListener(this));
    this.mNextBt = ((Button)findViewById(R.id.btnLoginVerifyNext));
    this.mNextBt.setOnClickListener(new VerifyCodeSubmitListener(this));
  }

  private void initContent()
  {
    this.mVerifyDesTxt = ((TextView)findViewById(R.id.login_verify_des));
    // The layout's default description stays unless a non-empty reason was passed.
    if ((this.mVerifyReason != null) && (this.mVerifyReason.length() > 0))
      this.mVerifyDesTxt.setText(this.mVerifyReason);
    this.mVerifyImage = ((ImageView)findViewById(R.id.login_verify_img));
    this.mVerifyImage.setOnClickListener(new VerifyCodeRefreshListener(this));
    this.mVerifyRefreshText = ((TextView)findViewById(R.id.login_verify_refresh));
    this.mVerifyRefreshText.setOnClickListener(new VerifyCodeResendListener(this));
    this.mVerifyCodeEdit = ((EditText)findViewById(R.id.login_verify_codeinput));
    this.mVerifyCodeEdit.addTextChangedListener(new VerifyCodeTextWatcher(this));
    this.mVerifyCodeErrorLayout = ((LinearLayout)findViewById(R.id.verifyCode_error_layout));
  }

  public void onDestroy()
  {
    this.mApp.getLoginManager().getCallbacks().unregister(this.mLoginCallback);
    // Clears the typed code and hides the error banner as the screen closes.
    this.mVerifyCodeEdit.setText("");
    this.mVerifyCodeErrorLayout.setVisibility(View.GONE);
    super.onDestroy();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      // finish comes first, but the login is still cancelled and RESULT_CANCELED is still set
      // during this call, before the activity goes away.
      finish();
      this.mApp.getLoginManager().cancelLogin(this.requestId);
      setResult(RESULT_CANCELED);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Only the image and account are replaced; the reason text and request sequence keep their first
   * values.
   */
  protected void onNewIntent(Intent intent)
  {
    this.mIntent = intent;
    this.mVerfiyBitmapByte = this.mIntent.getByteArrayExtra("verifyByte");
    this.mAccont = this.mIntent.getStringExtra("uin");
    updateVerifyCode(this.mVerfiyBitmapByte);
    super.onNewIntent(intent);
  }

  /**
   * Null bytes, or bytes that BitmapFactory cannot decode (it returns null), clear the image view.
   */
  public void updateVerifyCode(byte[] imageBytes)
  {
    Bitmap bitmap = null;
    if (imageBytes != null)
      bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    this.mVerifyImage.setImageBitmap(bitmap);
  }

  protected boolean needCheckLogin()
  {
    return false;
  }

  /**
   * Every code except 10 ends by finishing the screen, most of them after a toast.
   */
  protected void handleLoginFail(int errorCode)
  {
    switch (errorCode)
    {
    case 1:
      toast(R.string.login_error);
      break;
    case 2:
      toast(R.string.login_verify_err);
      break;
    case 3:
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
    // Code 7 closes the screen without a message.
    case 7:
      break;
    case 8:
      toast(R.string.login_no_network);
      break;
    case 9:
      toast(R.string.login_timeout_err);
      break;
    case 10:
      // wrong code: stay on this screen and fetch a new image
      this.mVerifyCodeEdit.setText("");
      this.mApp.getLoginManager().refreshVerifyCode(this.mAccont);
      this.mVerifyCodeErrorLayout.setVisibility(View.VISIBLE);
      return;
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
    finish();
  }
}
