/*
 * Collects a phone number and region for mobile registration, asks the server to send a
 * verification code, and opens MobileRegisterVerify once the code is sent. setPlace ties a region
 * id from 1 to 4 to a number prefix, the two place labels and mRegisterType, and changeType maps a
 * register type back to that id, so the two switches must stay in step. getVerifyCode joins
 * mNumberPrefix and mNumber into mPhoneNumber, shows progress dialog 1 and calls mobileVerify.
 * getVerifyCodeSuccess and getVerifyCodeFail close that dialog and either move on or report the
 * error code.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.HmtSelectorDialog;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.WeiboApiManager;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.model.IdNamePair;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;

public class MobileRegisterInputNumber extends BaseActivity implements UiEventListener {
  /**
   * Posted to mHandler when the code request fails with -5. Here that outcome gets no toast.
   */
  private static final int MSG_WHAT_LOGIN_DIALOG = 0;
  protected MicroblogAppInterface mApp;
  Context mContext;
  protected MessageDispatcher mController;
  /**
   * Last item picked in the region selector, delivered as UI event 1025. Its id is handed to
   * setPlace.
   */
  private IdNamePair mCurrentHMTItem;
  private MicroblogHeaderV6 mHeader;
  private int mLoginFromType;
  private WeiboApiManager mOtherMessageMananger;
  private TextView mPlaceText;
  /**
   * Prefix plus number, built in getVerifyCode or restored from saved state, and forwarded to the
   * verify screen.
   */
  private String mPhoneNumber;
  String mNumber;
  /**
   * Null until setPlace matches an id from 1 to 4. setPlace resets it to null first on every call.
   */
  String mNumberPrefix;
  /**
   * After setPlace this is 3, 4, 5 or 6. Before that it comes from the intent, with 3 as the
   * default.
   */
  private int mRegisterType;
  private int mSelectId = 0;
  EditText mNumberInputText;
  CheckBox mProtocolCheck;
  private TextView mProtocolText, txtLoc;

  private View.OnClickListener mReturnClickListener = new NumberCancelClickListener(this);
  private View.OnClickListener mNextClickListener = new NumberNextClickListener(this);
  private View.OnClickListener mProtoclClickListener = new ProtocolClickListener(this);

  /**
   * Registered in onResume and unregistered in onPause, so it is attached to the dispatcher only
   * while this screen is in the foreground.
   */
  private InitCallback mOtherMessageManagerCallback = new NumberVerifyCodeCallback(this);
  private Handler mHandler = new NumberInputHandler(this);

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.mContext = this;
    this.mApp = MicroblogAppInterface.getInstance();
    this.mController = MicroblogAppInterface.getInstance().getMessageDispatcher();
    this.mOtherMessageMananger = this.mApp.getWeiboApiManager();
    setContentView(R.layout.mobileregister_first);
    // initLayout must run before getExtra, because getExtra calls setPlace and setText on views
    // that stay null until initLayout looks them up. The default region that initLayout sets is
    // then replaced by the region from the intent.
    initLayout();
    getExtra();
    InputMethodUtils.showSoftInputDelayed(this, this.mNumberInputText);
    setSlashFunction(0, R.id.win_bg);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Listens for event 1025, the region selector result, only while resumed. onPause removes the
    // same listener.
    this.mController.addUiListener(1025, this);
    this.mOtherMessageMananger.getDispatcher().register(this.mOtherMessageManagerCallback);
  }

  @Override
  public void onPause() {
    super.onPause();
    this.mController.removeUiListener(1025, this);
    this.mOtherMessageMananger.getDispatcher().unregister(this.mOtherMessageManagerCallback);
  }

  private void getExtra() {
    Intent localIntent = getIntent();
    this.mRegisterType = localIntent.getIntExtra("register_type", 3);
    this.mNumber = localIntent.getStringExtra("register_phone_number");
    // Example: register_type 5 gives place 3, which sets the prefix "00853" and sets mRegisterType
    // back to 5.
    setPlace(changeType(this.mRegisterType));
    this.mNumberInputText.setText(this.mNumber);
    if ((this.mNumber != null) && (this.mNumber.length() > 0))
      this.mNumberInputText.setSelection(this.mNumber.length());
    mLoginFromType = getIntent().getIntExtra("login_from_type", 0);
  }

  // Maps a register type to the place id used by setPlace.
  private int changeType(int registerType) {
    // Any type other than 3, 5 or 6 maps to place 2, and that includes 4. Example: 4 → 2, and
    // setPlace(2) sets the type back to 4, so the round trip holds for types 3 to 6.
    int place = 2;
    switch (registerType) {
      case 3:
        place = 1;
        break;
      case 5:
        place = 3;
        break;
      case 6:
        place = 4;
        break;
      default:
        break;
    }
    return place;
  }

  @Override
  public void onRestoreInstanceState(Bundle bundle) {
    super.onRestoreInstanceState(bundle);
    // Keys match onSaveInstanceState. An absent region key keeps the current region.
    this.mSelectId = bundle.getInt("selectpos", changeType(this.mRegisterType));
    setPlace(this.mSelectId);
    // If the field was empty when the state was saved, no keys were written. mNumber then becomes
    // null, and selectpos falls back to the region of the current type.
    this.mNumber = bundle.getString("number");
    this.mNumberInputText.setText(this.mNumber);
    this.mPhoneNumber = bundle.getString("phonenumber");
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Id 1 is the progress dialog shown while a code is requested, and id 4 is the prompt to log
    // in. Any other id returns null.
    Object dialog = null;
    switch (id) {
      case 1: {
        ProgressDialog progressDialog = new ProgressDialog(this.mContext);
        progressDialog.setTitle(null);
        progressDialog.setMessage(getString(R.string.register_dialog_getverifycode));
        // Style 0 is ProgressDialog.STYLE_SPINNER.
        progressDialog.setProgressStyle(0);
        dialog = progressDialog;
        break;
      }
      case 4:
        // The positive button is labelled cancel and the negative button leads to login. Each
        // button gets a listener that holds this activity.
        dialog = new AlertDialog.Builder(mContext).setTitle(R.string.register_loginhint).setMessage(R.string.register_login_msg).setPositiveButton(R.string.dialog_cancel, new NumberExitListener(this)).setNegativeButton(R.string.register_login_go, new NumberGotoLoginListener(this)).create();
        break;
      default:
        break;
    }
    return (Dialog) dialog;
  }

  private void initHeader() {
    this.mHeader = ((MicroblogHeaderV6)findViewById(R.id.reg_mobile_header));
    this.mHeader.setMode(7);
    this.mHeader.setClickListener(new NumberNextCallback(this));
    String title = getResources().getString(R.string.register_title);
    this.mHeader.setMiddleText(title);
    String txtRight = getResources().getString(R.string.register_next);
    this.mHeader.setRightText(txtRight);
  }

  private void initLayout() {
    initHeader();
    this.mPlaceText = ((TextView)findViewById(R.id.register_first_placetxt));

    txtLoc = ((TextView)findViewById(R.id.register_txt_loc));
    txtLoc.setOnClickListener(new NumberDropDownClickListener(this));

    this.mProtocolCheck = ((CheckBox)findViewById(R.id.register_first_checkbox));
    this.mNumberInputText = ((EditText)findViewById(R.id.register_first_numberinput));
    this.mProtocolText = ((TextView)findViewById(R.id.register_first_linktxt));
    this.mProtocolText.setOnClickListener(this.mProtoclClickListener);

    // This runs last, because setPlace writes to mPlaceText and txtLoc, which must already be
    // found.
    setDefaultPlace();
  }

  /**
   * Opens the region selector as a floating window placed just below the register_txt_loc label.
   */
  final void showDropDialog() {
    HmtSelectorDialog selector = new HmtSelectorDialog(this, R.style.groupdialog);
    Window win = selector.getWindow();
    int[] loc = new int[2];
    View v = findViewById(R.id.register_txt_loc);
    // getLocationInWindow fills loc with the label's x and y in window coordinates.
    v.getLocationInWindow(loc);

    int x = loc[0];
    // Example: a label at y 300 with a dimension of 40 px puts the selector's top at 340.
    int y = loc[1] + this.getResources().getDimensionPixelSize(R.dimen.hmt_register_selector_y);

    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.x = x;
    lp.y = y;
    lp.width = 0;
    win.setAttributes(lp);
    // With LEFT|TOP gravity, lp.x and lp.y act as offsets from the top-left corner.
    win.setGravity(Gravity.LEFT | Gravity.TOP);
    selector.setCanceledOnTouchOutside(true);
    selector.show();
  }

  @Override
  public void handleUIEvent(Message msg) {
    // Only event 1025 is handled here. Any other what value is ignored.
    switch (msg.what) {
      case 1025:
        mCurrentHMTItem = (IdNamePair)msg.obj;
        handleSelectorEvent(mCurrentHMTItem);
        break;
    }
  }

  private void handleSelectorEvent(IdNamePair item) {
    // A null item leaves the current region unchanged.
    if (item != null) {
      setPlace(item.id);
    }
  }

  private void setDefaultPlace() {
    setPlace(1);
  }

  private void setPlace(int placeId) {
    // For an id outside 1 to 4, the prefix stays null while the labels and mRegisterType keep
    // their old values.
    this.mNumberPrefix = null;
    switch (placeId) {
      case 1:
        this.mNumberPrefix = "0086";
        this.mPlaceText.setText(R.string.register_place_mainland);
        txtLoc.setText(R.string.login_neidi);
        this.mRegisterType = 3;
        break;
      case 2:
        this.mNumberPrefix = "00852";
        this.mPlaceText.setText(R.string.register_place_hongkong);
        txtLoc.setText(R.string.login_hongkong);
        this.mRegisterType = 4;
        break;
      case 3:
        this.mNumberPrefix = "00853";
        this.mPlaceText.setText(R.string.register_place_macao);
        txtLoc.setText(R.string.login_macao);
        this.mRegisterType = 5;
        break;
      case 4:
        this.mNumberPrefix = "00886";
        this.mPlaceText.setText(R.string.register_place_taiwan);
        txtLoc.setText(R.string.login_taiwan);
        this.mRegisterType = 6;
        break;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    String number = this.mNumberInputText.getEditableText().toString();
    // With an empty field, nothing beyond the superclass state is saved, so restore uses its
    // fallbacks.
    if (number.length() == 0)
      return;
    bundle.putString("number", number);
    if (this.mNumberPrefix != null) {
      bundle.putString("phonenumber", this.mNumberPrefix + number);
      // The region is saved as the id derived from mRegisterType. Example: type 6 → 4, and on
      // restore setPlace(4) sets the type back to 6.
      bundle.putInt("selectpos", changeType(this.mRegisterType));
    }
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

  final void gotoVerifyStep(int codeType, int flag) {
    // codeType and flag are passed on unchanged to mobileVerify.
    getVerifyCode(codeType, flag);
  }

  private void getVerifyCode(int codeType, int flag) {
    // Example: prefix "00852" and number "12345678" give "0085212345678".
    this.mPhoneNumber = (this.mNumberPrefix + this.mNumber);
    // The dialog is shown first and removed again if there is no network, so onCreateDialog builds
    // a fresh one on the next request.
    showDialog(1);
    if (!NetworkUtils.isNetworkConnected(this.mContext)) {
      removeDialog(1);
      WBlogUtils.showResToast(this.mContext, R.string.toast_err_nonetwork);
    } else {
      this.mOtherMessageMananger.mobileVerify(this.mPhoneNumber, codeType, flag);
    }
  }

  final void gotoNextStep() {
    // These extra keys must match those read in MobileRegisterVerify.getExtras. Passing
    // getverify_success as true makes that screen start its resend countdown at once.
    Intent intent = new Intent(this, MobileRegisterVerify.class);
    intent.putExtra("register_extra_number", this.mNumber);
    intent.putExtra("register_extra_phonenumber", this.mPhoneNumber);
    intent.putExtra("register_extra_getverify_success", true);
    intent.putExtra("register_extra_type", this.mRegisterType);
    intent.putExtra("login_from_type", mLoginFromType);
    startActivity(intent);
  }

  /**
   * The dialog closes before the toast and the navigation. This activity is not finished, so it
   * stays on the back stack.
   */
  final void getVerifyCodeSuccess() {
    removeDialog(1);
    WBlogUtils.showResToast(this.mContext, R.string.register_toast_getcodesuccess);
    gotoNextStep();
  }

  final void getVerifyCodeFail(int errCode, String errMsg) {
    removeDialog(1);
    showVerifyErrorMsg(errCode, errMsg);
  }

  private void showVerifyErrorMsg(int errCode, String text) {
    // Only -5 is routed to mHandler instead of a toast. Codes with no case, such as -3, show the
    // server text, or a generic message when that text is empty.
    switch (errCode) {
      case -9:
        WBlogUtils.showResToast(this.mContext, R.string.register_error_turename);
        break;
      case -8:
        WBlogUtils.showResToast(this.mContext, R.string.register_error_cannotsend);
        break;
      case -7:
        WBlogUtils.showResToast(this.mContext, R.string.register_error_sendfail);
        break;
      case -6:
        WBlogUtils.showResToast(this.mContext, R.string.register_error_binding);
        break;
      case -5:
        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_LOGIN_DIALOG));
        break;
      case -4:
        WBlogUtils.showResToast(this.mContext, R.string.register_error_servererr);
        break;
      case -2:
        WBlogUtils.showResToast(this.mContext, R.string.register_error_sendfrequency);
        break;
      case -1:
        WBlogUtils.showResToast(this.mContext, R.string.register_error_wrongnumber);
        break;
      default:
        if (!TextUtils.isEmpty(text)) {
          WBlogUtils.showTextToast(this.mContext, text);
        } else {
          WBlogUtils.showResToast(this.mContext, R.string.register_error_wrong);
        }
    }
  }

  final void gotoLogin() {
    Intent intent = new Intent(this.mContext, MobileLoginActivity.class);
    intent.putExtra("register_extra_type", this.mRegisterType);
    intent.putExtra("register_extra_number", this.mNumber);
    intent.putExtra("login_from_type", mLoginFromType);
    startActivity(intent);
    // finish removes this screen, so going back from login skips it.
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
