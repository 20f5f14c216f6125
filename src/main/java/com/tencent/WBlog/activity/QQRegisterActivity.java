/*
 * Runs a three-page sign-up flow in a ViewFlipper: credentials, then nickname, then microblog ID,
 * with gotoNext and gotoPre moving between pages according to mState. The first "next" tries a
 * login with the typed uin and password. Login results come back through mLoginCallback and are
 * matched to requests by sequence number in mLoginSeqs, mPreLoginSeqs, mRegisterLoginSeqs and
 * mRegisterSeq. Account creation goes through MissionRequests, and its result arrives as a
 * broadcast in handleEvent, which feeds onMyRegisAccount. On success the real-name page is opened
 * for a result, and onActivityResult uses mRealNameType to decide whether to log in again or leave
 * for the main tab.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.RegisterUtils.QQRegisterState;
import com.tencent.WBlog.utils.RegisterUtils.RealNameType;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspCreateAccEntity;
import com.tencent.weibo.cannon.RegisterAccountResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class QQRegisterActivity extends BaseActivity
{
  /**
   * Intent extra key; getExtra copies a non-empty string value into the uin field.
   */
  public static final String PARA_QQ = "_qq";

  /**
   * Message codes for mHandler; showErrorMsg sends MSG_WHAT_UI with arg1 set to one of the
   * negative sub-codes below.
   */
  private static final int MSG_WHAT_LOGIN_ERROR = 1;
  private static final int MSG_WHAT_UI = 2;

  /**
   * Sub-codes carried in arg1 of MSG_WHAT_UI messages. The MSG_SHOW_INPUT_ID message also carries
   * the RegisterAccountResponse as obj, and the MSG_SHOW_LOGINDIALOG message carries arg2 = 1.
   */
  private static final int MSG_SHOW_INPUT_NICK = -999;
  private static final int MSG_SHOW_INPUT_ID = -998;
  private static final int MSG_INPUT_UIN = -997;
  private static final int MSG_SHOW_TOAST = -996;
  private static final int MSG_SHOW_LOGINDIALOG = -995;

  /**
   * Child indexes in mContentFlipper; initContent adds the pages in exactly this order, so the
   * values must match the insertion order.
   */
  private static final int POS_INPUT_UIN = 0;
  private static final int POS_INPUT_NICK = 1;
  private static final int POS_INPUT_ID = 2;

  private static final int UIN_ARG_NORMAL = 0;
  private static final int UIN_ARG_PWDERROR = 1;

  private static final int LOGINTYPE_LOGIN = 0;
  private static final int LOGINTYPE_REGISTER = 1;

  private MicroblogAppInterface mApp = null;

  MicroblogHeaderV6 mHeader;
  private ViewFlipper mContentFlipper; // 帐号输入、昵称输入、微博ID输入

  private View mInputUinView; // 账号输入界面
  private EditText mUinEdit;
  EditText mPwdEdit;

  Context mContext;

  String mAccountId;

  private LayoutInflater mFlater;
  
  private View mInputNickView; // 昵称、认证界面

  private EditText mInputNickEdit; // 昵称输入框

  private View mInputIdView; // 微博ID输入界面
  EditText mInputIdEdit; // 微博ID输入框

  private View mSuggestView;  //推荐ID上面的文字提示栏
  private TextView mSuggestText;  //推荐ID上面的文字提示
  TextView mSuggestIdView1;   //第一个推荐ID
  TextView mSuggestIdView2;   //第二个推荐ID
  TextView mSuggestIdView3;   //第三个推荐ID
  TextView mSuggestIdView4;   //第四个推荐ID
  TextView mSuggestIdView5;   //第五个推荐ID
  
  private String mUin; // 帐号
  private String mPassword; // 密码

  /**
   * Defaults to 0; gotoTL and gotoRecommendUser treat 1 and 2 as requests to open one of the
   * IntentUtils auth screens instead of the main tab.
   */
  protected int mLoginFromType; // Intent带过来的,登录的类型

  /**
   * gotoNext and gotoPre dispatch on this value; only the displayInput* methods change it.
   */
  private QQRegisterState mState = QQRegisterState.QQREGISTER_STATE_INPUTUIN;

  private String mNickName;

  /**
   * Set the first time the ID page is displayed; any later display sets isTwiceInputId, and the
   * pair chooses the suggestion tip text.
   */
  private boolean isFirstInputId = false;

  private boolean isTwiceInputId = false;
  
  /**
   * Created only in login() when the login seq is positive, so it stays null until then and every
   * use checks for null first.
   */
  ProgressDialog mRegisteringDialog = null;
  
  /**
   * Tells onActivityResult what to do after the real-name page: REGISTER means an account was just
   * created, PRELOGIN means the follow-up login has started, and LOGIN means go straight to the
   * timeline.
   */
  private RealNameType mRealNameType = RealNameType.LOGIN;
  

  @Override
  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
    mContext = this;
    mApp = MicroblogAppInterface.getInstance();
    mFlater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Registered here and unregistered in onDestroy, so the shared managers stop calling into this
    // activity once it is gone.
    mApp.getLoginManager().getCallbacks().register(mLoginCallback);
    mApp.getWeiboApiManager().getDispatcher().register(mRegisterCallback);

    setContentView(R.layout.qqregister_layout);
    // initLayout must run before getExtra, because getExtra writes into mUinEdit, which initLayout
    // creates.
    initLayout();
    getExtra();
    InputMethodUtils.showSoftInputDelayed(mContext, mUinEdit);
    
    setSlashFunction(0, R.id.win_bg);
    
    // This action must match the string tested in handleEvent, or creation results are never
    // delivered.
    IntentFilter filter = new IntentFilter();
    filter.addAction("/cbdata/register/createAccount");
    registerForMission(filter);
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  public void onDestroy()
  {
    mApp.getLoginManager().getCallbacks().unregister(mLoginCallback);
    mApp.getWeiboApiManager().getDispatcher().unregister(mRegisterCallback);
    // Drops the pending seq records so late callbacks match nothing.
    mLoginSeqs.clear();
    mPreLoginSeqs.clear();
    mRegisterLoginSeqs.clear();
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The back key never reaches the default handling: gotoPre either steps back a page or
    // finishes.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      gotoPre();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    // Request code 0 is the one gotoGovCert uses. resultCode is not examined, so any return from
    // the real-name page follows the mRealNameType branch.
    if (requestCode == 0)
    {
      if (mRealNameType == RealNameType.REGISTER)
      {
        // Logs in with the stored credentials and files the seq in mPreLoginSeqs, so onMyLoginSucc
        // routes it to onPreLoginSuccess. Switching to PRELOGIN makes a second return from the
        // real-name page go to gotoRecommendUser.
        int lseq = mApp.getLoginManager().loginWithPassword(mUin, mApp.getLoginManager().encryptPassword(mPassword));
        mRealNameType = RealNameType.PRELOGIN;
        mPreLoginSeqs.add(lseq);
      }
      else if (mRealNameType == RealNameType.PRELOGIN)
      {
        gotoRecommendUser(mUin);
      }
      else
      {
        if (!TextUtils.isEmpty(mUin)) {
          gotoTL(mUin);
        }
      }
    }

  }

  private void initLayout()
  {
    initHeader();
    initContent();
  }

  private void getExtra()
  {
    String uin = getIntent().getStringExtra(PARA_QQ);
    if (!TextUtils.isEmpty(uin))
    {
      mUinEdit.setText(uin);
    }
    
    mLoginFromType = getIntent().getIntExtra("login_from_type", 0);
  }

  private void initHeader()
  {
    mHeader = (MicroblogHeaderV6) findViewById(R.id.qqregister_header);
    // Mode 7 and RegisterStepListener configure the header. The right text is the "next" label
    // used on every page.
    mHeader.setMode(7);
    mHeader.setClickListener(new RegisterStepListener(this));

    String header = getResources().getString(R.string.qqregister_inputuin_title);
    mHeader.setMiddleText(header);
    header = getResources().getString(R.string.register_next);
    mHeader.setRightText(header);
  }

  private void initContent()
  {
    mContentFlipper = (ViewFlipper) findViewById(R.id.qqregister_content);
    mContentFlipper.addView(getInputView(), POS_INPUT_UIN);
    mContentFlipper.addView(getInputNickView(), POS_INPUT_NICK);
    mContentFlipper.addView(getInputIdView(), POS_INPUT_ID);
    // Starts on the credentials page, which matches the initial mState.
    mContentFlipper.setDisplayedChild(POS_INPUT_UIN); // 输入帐号
  }

  private View getInputView()
  {
    mInputUinView = mFlater.inflate(R.layout.qqregister_inputuin, null);
    mUinEdit = (EditText)mInputUinView.findViewById(R.id.qqregister_inputuin_uin);
    mPwdEdit = (EditText)mInputUinView.findViewById(R.id.qqregister_inputuin_pwd);
    return mInputUinView;
  }

  private View getInputNickView()
  {
    mInputNickView = mFlater.inflate(R.layout.qqregister_inputnick, null);
    mInputNickEdit = (EditText) mInputNickView.findViewById(R.id.qqregister_inputnick_nickedit);
    return mInputNickView;
  }

  private View getInputIdView()
  {
    mInputIdView = mFlater.inflate(R.layout.qqregister_inputid, null);
    mInputIdEdit = (EditText) mInputIdView.findViewById(R.id.qqregister_inputid_idedit);
    mSuggestView = mInputIdView.findViewById(R.id.qqregister_inputid_suggestLayout);
    mSuggestText = (TextView) mInputIdView.findViewById(R.id.qqregister_inputid_tip);
    mSuggestIdView1 = (TextView) mInputIdView.findViewById(R.id.qqregister_inputid_suggestid1);
    mSuggestIdView2 = (TextView) mInputIdView.findViewById(R.id.qqregister_inputid_suggestid2);
    mSuggestIdView3 = (TextView) mInputIdView.findViewById(R.id.qqregister_inputid_suggestid3);
    mSuggestIdView4 = (TextView) mInputIdView.findViewById(R.id.qqregister_inputid_suggestid4);
    mSuggestIdView5 = (TextView) mInputIdView.findViewById(R.id.qqregister_inputid_suggestid5);
    
    // Each suggestion view gets its own listener class, bound to its slot.
    mSuggestIdView1.setOnClickListener(new QQRegisterSuggestIdOneClickListener(this));
    mSuggestIdView2.setOnClickListener(new QQRegisterSuggestIdTwoClickListener(this));
    mSuggestIdView3.setOnClickListener(new QQRegisterSuggestIdThreeClickListener(this));
    mSuggestIdView4.setOnClickListener(new QQRegisterSuggestIdFourClickListener(this));
    mSuggestIdView5.setOnClickListener(new QQRegisterSuggestIdFiveClickListener(this));
    
    return mInputIdView;
  }

  final void gotoPre()
  {
    // Any progress dialog is dismissed first, so going back never leaves a spinner over the
    // previous page.
    if (mRegisteringDialog != null)
    {
      mRegisteringDialog.dismiss();
    }
    if (mState == QQRegisterState.QQREGISTER_STATE_INPUTUIN)
    {
      finish();
    }
    else if (mState == QQRegisterState.QQREGISTER_STATE_INPUTNICK) // 到输入账号
    {
      displayInputUin();
    }
    else if (mState == QQRegisterState.QQREGISTER_STATE_INPUTID) // 到输入账号
    {
      mAccountId = null;
      displayInputUin();
    }
    else
    {
      finish();
    }
  }

  final void gotoNext()
  {
    // Nothing advances without a network connection. On the credentials page, login(false) is a
    // plain login, so a success is treated as an already registered account.
    if (!NetworkUtils.isNetworkConnected(mContext))
      WBlogUtils.showResToast(mContext, R.string.toast_err_nonetwork);
    else if (mState == QQRegisterState.QQREGISTER_STATE_INPUTUIN) {
      if (checkUin())
      {
        login(false);
      }
    } else if (mState == QQRegisterState.QQREGISTER_STATE_INPUTNICK) {
      handleInputNick();
    } else if (mState == QQRegisterState.QQREGISTER_STATE_INPUTID) {
      handleInputId();
    }
  }

  private boolean checkUin()
  {
    boolean ret = false;
    // mUin and mPassword are stored even when validation fails. A later login() or register()
    // reads these fields, not the edit boxes.
    mUin = mUinEdit.getText().toString().trim();
    mPassword = mPwdEdit.getText().toString().trim();
    if (TextUtils.isEmpty(mUin) || TextUtils.isEmpty(mPassword))
    {
      WBlogUtils.showResToast(mContext, R.string.tip_cantnull);
    }
    else
    {
      try
      {
        // Only checks that the uin parses as a long. For example "12345" passes, while "12a45", or
        // a number past the long range, throws, which is caught and shown as an illegal-uin toast.
        Long.valueOf(mUin);
        ret = true;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        WBlogUtils.showResToast(mContext, R.string.tip_illeagal_uin);
      }
    }
    return ret;
  }

  final void displayInputUin()
  {
    if (mState != QQRegisterState.QQREGISTER_STATE_INPUTUIN)
    {
      mState = QQRegisterState.QQREGISTER_STATE_INPUTUIN;
    }
    mContentFlipper.setDisplayedChild(POS_INPUT_UIN);
    String header = getResources().getString(R.string.qqregister_inputuin_title);
    mHeader.setMiddleText(header);
  }

  final void displayInputNick()
  {
    if (mState != QQRegisterState.QQREGISTER_STATE_INPUTNICK)
    {
      mState = QQRegisterState.QQREGISTER_STATE_INPUTNICK;
    }
    // The nickname field is cleared every time the page is shown, including when the server
    // rejects the nickname with -6.
    mInputNickEdit.setText("");
    mInputNickEdit.requestFocus();
    mContentFlipper.setDisplayedChild(POS_INPUT_NICK);
    String header = getResources().getString(R.string.qqregister_inputnick_title);
    mHeader.setMiddleText(header);
  }

  final void displayInputId(RegisterAccountResponse res)
  {
    if (mState != QQRegisterState.QQREGISTER_STATE_INPUTID)
    {
      mState = QQRegisterState.QQREGISTER_STATE_INPUTID;
    }
    
    // The first display only sets isFirstInputId, and every later display sets isTwiceInputId.
    if(isFirstInputId){
      isTwiceInputId = true;
    }
    if(!isFirstInputId){
      isFirstInputId = true;
    }
    if (res != null && res.suggestId.size() > 0)
    {
      mSuggestView.setVisibility(View.VISIBLE);
      // tip2 is used only on a repeat display after the user typed an ID. For example, a typed
      // "abc" rejected with -7 gives tip2, while the first display, or one after gotoPre cleared
      // mAccountId, gives tip1.
      if((isTwiceInputId && !TextUtils.isEmpty(mAccountId))){
        mSuggestText.setText(R.string.qqregister_inputid_tip2);
      } else {
        mSuggestText.setText(R.string.qqregister_inputid_tip1);
      }
      showSuggestIdView(res.suggestId);
    }
    else
    {
      // A null response or an empty suggestion list hides the whole suggestion area.
      mSuggestView.setVisibility(View.GONE);
    }
    
    mContentFlipper.setDisplayedChild(POS_INPUT_ID);
    mInputIdEdit.setText("");
    mInputIdEdit.requestFocus();
    String header = getResources().getString(R.string.qqregister_inputid_title);
    mHeader.setMiddleText(header);
  }

  private void showSuggestIdView(List<String> suggestIds)
  {
    // All five slots are hidden first, so fewer suggestions than last time leave no stale entries.
    // Each of the first five non-empty strings shows in its own slot: ["a","","c"] shows slots 1
    // and 3 and leaves slot 2 hidden.
    mSuggestIdView1.setVisibility(View.GONE);
    mSuggestIdView2.setVisibility(View.GONE);
    mSuggestIdView3.setVisibility(View.GONE);
    mSuggestIdView4.setVisibility(View.GONE);
    mSuggestIdView5.setVisibility(View.GONE);
    if(suggestIds != null){
      try {
        if(suggestIds.size() > 0){
          String text = suggestIds.get(0);
          if(!TextUtils.isEmpty(text)){
            mSuggestIdView1.setVisibility(View.VISIBLE);
            mSuggestIdView1.setText(text);
          }
        }
        if(suggestIds.size() > 1){
          String text = suggestIds.get(1);
          if(!TextUtils.isEmpty(text)){
            mSuggestIdView2.setVisibility(View.VISIBLE);
            mSuggestIdView2.setText(text);
          }
        }
        if(suggestIds.size() > 2){
          String text = suggestIds.get(2);
          if(!TextUtils.isEmpty(text)){
            mSuggestIdView3.setVisibility(View.VISIBLE);
            mSuggestIdView3.setText(text);
          }
        }
        if(suggestIds.size() > 3){
          String text = suggestIds.get(3);
          if(!TextUtils.isEmpty(text)){
            mSuggestIdView4.setVisibility(View.VISIBLE);
            mSuggestIdView4.setText(text);
          }
        }
        if(suggestIds.size() >= 5){
          String text = suggestIds.get(4);
          if(!TextUtils.isEmpty(text)){
            mSuggestIdView5.setVisibility(View.VISIBLE);
            mSuggestIdView5.setText(text);
          }
        }
      } catch (Exception e) {
      }
    }
  }
  
  private void handleInputNick()
  {
    // The nickname is trimmed, so a nickname of only spaces is rejected locally.
    mNickName = mInputNickEdit.getText().toString().trim();
    if (!TextUtils.isEmpty(mNickName))
    {
      register("", mNickName);
    }
    else
    {
      WBlogUtils.showResToast(mContext, R.string.qqregister_inputnick_nicknull);
    }
  }

  private void handleInputId()
  {
    // Unlike the nickname, the ID is not trimmed, so a blank ID of only spaces passes the empty
    // check.
    mAccountId = mInputIdEdit.getText().toString();
    if (!TextUtils.isEmpty(mAccountId))
    {
      register(mAccountId, "");
    }
    else
    {
      WBlogUtils.showResToast(mContext, R.string.qqregister_inputid_idnull);
    }
  }

  /**
   * Maps each login seq from login() to the credentials used. Entries are removed in onMyLoginSucc
   * or, on failure, after handleLoginFail posts its work.
   */
  ConcurrentHashMap<Integer, PendingLogin> mLoginSeqs = new ConcurrentHashMap<Integer, PendingLogin>();

  /**
   * mPreLoginSeqs holds logins started by onActivityResult after registration. mRegisterLoginSeqs
   * holds seqs from login(true), which are also in mLoginSeqs.
   */
  List<Integer> mPreLoginSeqs = new ArrayList<Integer>();
  List<Integer> mRegisterLoginSeqs = new ArrayList<Integer>();


  final void login(boolean isRegisterLogin)
  {
    // The seq is recorded even when it is not positive; only a positive seq shows the progress
    // dialog.
    int lseq = mApp.getLoginManager().loginWithPassword(mUin, mApp.getLoginManager().encryptPassword(mPassword));
    //进行信息的登录
    if(isRegisterLogin){
      mRegisterLoginSeqs.add(lseq);
      mLoginSeqs.put(lseq, new PendingLogin(this, mUin, mPassword));
    } else {
      mLoginSeqs.put(lseq, new PendingLogin(this, mUin, mPassword));
    }
    if (lseq > 0)
    {
      // Shows an indeterminate, cancelable progress dialog. When it is dismissed,
      // HeaderDismissListener is invoked, and the header title is hidden while it shows.
      mRegisteringDialog = ProgressDialog.show(
          mContext, null, getString(R.string.registering), true, true);
      mRegisteringDialog.setOnDismissListener(new HeaderDismissListener(this));
      mHeader.setTitleVisible(false);
    }
    else
    {
      WBlogUtils.showResToast(mContext, R.string.account_not_validate);
    }
  }

  final void onMyLoginFailed(int lseq, int loginError, String errorInfo)
  {
    // Seqs this activity did not issue are ignored, because the login callbacks are shared
    // app-wide.
    if (mLoginSeqs.containsKey(lseq) || mPreLoginSeqs.contains(lseq) || mRegisterLoginSeqs.contains(lseq))
    {
      if (mRegisteringDialog != null)
      {
        // Error code 7 leaves the progress dialog showing; every other code dismisses it.
        if (loginError != 7)
        {
          mRegisteringDialog.dismiss();
        }
      }
      if(mLoginSeqs.containsKey(lseq))
      {
        // handleLoginFail only posts work to mHandler, so the mLoginSeqs entry is still present on
        // the next check and is removed here.
        handleLoginFail(loginError, errorInfo, mLoginSeqs.get(lseq));
        if(mLoginSeqs.containsKey(lseq))
        {
          mLoginSeqs.remove(lseq);
        }
        else if(mPreLoginSeqs.contains(lseq))
        {
          mPreLoginSeqs.remove((Integer)lseq);
        }
        else if(mRegisterLoginSeqs.contains(lseq))
        {
          mRegisterLoginSeqs.remove((Integer)lseq);
        }
      }
      else
      {
        // A failed pre-login or register login that has no PendingLogin shows a generic error and
        // closes the activity.
        WBlogUtils.showResToast(this, R.string.login_error);
        finish();
      }
    }
  }
  
  final void onMyLoginSucc(int lseq, String uin, String passwd)
  {
    // login(true) files its seq in both mLoginSeqs and mRegisterLoginSeqs, so the plain-login
    // branch skips seqs that are in mRegisterLoginSeqs.
    if (mLoginSeqs.containsKey(lseq) || mPreLoginSeqs.contains(lseq) || mRegisterLoginSeqs.contains(lseq))
    {
      if (mRegisteringDialog != null) mRegisteringDialog.dismiss();

      // Plain login success means the uin already has an account, so a notice is shown before
      // going to the timeline. A register login goes to the timeline silently, and a pre-login
      // goes to gotoRecommendUser.
      if (mLoginSeqs.containsKey(lseq) && !mRegisterLoginSeqs.contains(lseq))
      {
        mLoginSeqs.remove(lseq);
        WBlogUtils.showResToast(mContext,  R.string.qqregister_tip_alreadyregister);
        onLoginSuccess(uin, false);
      }
      else if(mRegisterLoginSeqs.contains(lseq))
      {
        mRegisterLoginSeqs.remove((Integer)lseq);
        mLoginSeqs.remove(lseq);
        onLoginSuccess(uin, false);
      }
      else if(mPreLoginSeqs.contains(lseq))
      {
        mPreLoginSeqs.remove((Integer)lseq);
        onPreLoginSuccess(uin, false);
      }
    }
    else if (mRegisterSeq.remove(lseq) != null)//注册后直接登录成功
    {
      // Reached when the seq is an account-creation seq. The remove in the condition both tests
      // for the entry and consumes it.
      if (mRegisteringDialog != null) mRegisteringDialog.dismiss();
      onLoginSuccess(uin, false);
    }
  }

  protected void handleLoginFail(int loginError, String errorInfo, PendingLogin pendingLogin)
  {
    // Posting defers the failure handling to mHandler's queue; onMyLoginFailed relies on the map
    // entry surviving until after this call.
    mHandler.post(new LoginFailHandler(this, loginError, errorInfo, pendingLogin));
  }

  final void showLoginDialog(String uin, boolean isRegisterLogin)
  {
    // The positive slot holds the cancel action and the negative slot holds the go-to-login
    // action.
    Dialog dialog = (new AlertDialog.Builder(this))
        .setTitle(R.string.register_loginhint)
        .setMessage(R.string.register_login_msg)
        .setPositiveButton(R.string.dialog_cancel, new QQRegisterLoginCancelListener(this))
        .setNegativeButton(R.string.register_login_go, new QQRegisterLoginConfirmListener(this, isRegisterLogin, uin))
        .create();
    dialog.setOwnerActivity(this);
    dialog.show();
  }

  /**
   * Every call shown passes false, so the real-name branch is not taken from here. Setting LOGIN
   * makes onActivityResult end at gotoTL.
   */
  final void onLoginSuccess(String uin, boolean shouldGovCert)
  {
    if(shouldGovCert){
      mRealNameType = RealNameType.LOGIN;
      gotoGovCert();
    } else {
      gotoTL(uin);
    }
  }

  final void onPreLoginSuccess(String uin, boolean shouldGovCert)
  {
    if(shouldGovCert){
      gotoGovCert();
    } else {
      gotoRecommendUser(uin);
    }
  }
  
  /**
   * Same routing as gotoTL: login types 1 and 2 hand off to IntentUtils, and any other value opens
   * MicroblogTab with CLEAR_TOP and the account extras, then finishes.
   */
  private void gotoRecommendUser(String uin)
  {
    if(mLoginFromType == 1)
    {
      IntentUtils.openTencentSSOAuth(this);
      finish();
    }
    else if(mLoginFromType == 2)
    {
      IntentUtils.openTencentWeiboAuth(this);
      finish();
    }
    else
    {
      Intent intent = new Intent(mContext, MicroblogTab.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("change_account", true);
      intent.putExtra("account", uin);
      startActivity(intent);
      finish();
    }
  }
  
  private void gotoTL(String uin)
  {
    if(mLoginFromType == 1)
    {
      IntentUtils.openTencentSSOAuth(this);
      finish();
    }
    else if(mLoginFromType == 2)
    {
      IntentUtils.openTencentWeiboAuth(this);
      finish();
    }
    else
    {
      Intent intent = new Intent(mContext, MicroblogTab.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("change_account", true);
      intent.putExtra("account", uin);
      startActivity(intent);
      finish();
    }
  }
  
  /**
   * Starts account creation with an empty nickname and ties the seq to the given credentials, so
   * onMyRegisAccount or onMyLoginSucc can match the result.
   */
  final void register(PendingLogin pendingLogin)
  {
    int seq = MissionRequests.getInstance().createAccount("");
    mRegisterSeq.put(seq, pendingLogin);
  }
  
  private void register(String accountId, String nick)
  {
    // Redisplays the dialog from an earlier login, if there was one. Only the nickname is sent to
    // createAccount.
    if (mRegisteringDialog != null) mRegisteringDialog.show();
    int seq = MissionRequests.getInstance().createAccount(nick);
    mRegisterSeq.put(seq, new PendingLogin(this, mUin, mPassword));
  }

  /**
   * Maps createAccount seqs to the credentials captured when the request was sent. Entries are
   * removed in onMyRegisAccount or onMyLoginSucc.
   */
  private ConcurrentHashMap<Integer, PendingLogin> mRegisterSeq = new ConcurrentHashMap<Integer, PendingLogin>();
  
  final void onMyRegisAccount(int seq, boolean isSucc, RegisterAccountResponse res)
  {
    // Unknown seqs are ignored, and the entry is removed before branching, so a repeated delivery
    // is handled only once.
    if (mRegisterSeq.containsKey(seq))
    {
      PendingLogin pendingLogin = mRegisterSeq.remove(seq);
      if (isSucc)
      {
        if (res.ret == 0) {
          registerSuccess(res, pendingLogin);
        } else if (res.ret == -7) {
          registerFail(-7, "", res);
        } else {
          registerFail(res.ret, "", null);
        }
      }
      else
      {
        registerFail(-100, "", null);
      }
    }
  }
  
  private RegisterAccountResponse mRegisterInfo;

  private void registerSuccess(RegisterAccountResponse res, PendingLogin pendingLogin)
  {
    WBlogUtils.showResToast(mApp, R.string.qqregister_tip_registersuccess);
    if (res != null)
    {
      // Only a non-null response opens the real-name page. The follow-up login starts in
      // onActivityResult when that page returns.
      mRegisterInfo = res;
      mRealNameType = RealNameType.REGISTER;
      gotoGovCert();
    } 
  }

  private void registerFail(int ret, String errInfo, RegisterAccountResponse res)
  {
    if (mRegisteringDialog != null) mRegisteringDialog.dismiss();
    showErrorMsg(ret, errInfo, res);
  }

  private void showErrorMsg(int ret, String errInfo, RegisterAccountResponse res)
  {
    // -6 and -7 go back to the nickname or ID page through mHandler, with a toast chosen by
    // whether the user had typed a value. -5 asks mHandler to show the login dialog. Every other
    // code only toasts.
    switch (ret)
    {
      case -4: // 服务器内部错误
        WBlogUtils.showResToast(mContext, R.string.qqregister_error_insiseerror);
        break;
      case -6: // 微博昵称不合法
        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_UI, MSG_SHOW_INPUT_NICK, 0));
        if (!TextUtils.isEmpty(mNickName))
        {
          WBlogUtils.showResToast(mContext, R.string.qqregister_error_nickvalid);
        }
        else
        {
          WBlogUtils.showResToast(mContext, R.string.qqregister_error_inputnick);
        }
        break;
      case -7: // 微博ID不合法
        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_UI, MSG_SHOW_INPUT_ID, 0, res));
        if (TextUtils.isEmpty(mAccountId))
        {
          WBlogUtils.showResToast(mContext, R.string.qqregister_error_idautoeroor);
        }
        else
        {
          WBlogUtils.showResToast(mContext, R.string.qqregister_error_idavalid);
        }
        break;
      case -1: // 参数错
        WBlogUtils.showResToast(mContext, R.string.qqregister_error_paramserror);
        break;
      case -9:
        WBlogUtils.showResToast(mContext, R.string.qqregister_error_truename);
        break;
      case -5:
        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_UI, MSG_SHOW_LOGINDIALOG, 1, null));
        break;
      
      default:
        WBlogUtils.showResToast(mContext, R.string.qqregister_error_fail);
        break;
    }
    // Every call shown passes an empty errInfo, so this extra toast is skipped for them.
    if (errInfo != null)
    {
      if (errInfo.length() > 0) WBlogUtils.showTextToast(mContext, errInfo);
    }
  }

  /**
   * 跳转到实名认证页
   */
  private void gotoGovCert()
  {
    Intent intent = new Intent();
    intent.setClass(this, RealNameRegisterActivity.class);
    // Request code 0 is matched in onActivityResult.
    startActivityForResult(intent, 0);                                       
  }

  /**
   * These listeners are built while fields initialize and receive this activity; onCreate
   * registers the first and third with the managers.
   */
  private BytesCallback mLoginCallback = new RegisterLoginListener(this);

  Handler mHandler = new RegisterHandler(this);

  private InitCallback mRegisterCallback = new RegisterAccountCallback(this);

  private View.OnClickListener mReturnClickListener = new PrevStepClickListener(this);

  private View.OnClickListener mNextClickListener = new NextStepClickListener(this);
  
  @Override
  protected boolean needCheckLogin()
  {
    return false;
  }
  
  @Override
  protected boolean isCanSearch()
  {
    return false;
  }
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Returning false from both menu callbacks keeps the options menu from being shown.
    return false;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    return false;
  }
  
  @Override
  protected void handleEvent(Intent intent)
  {
    super.handleEvent(intent);
    if(intent!=null)
    {
      
      int seq=MissionUtil.getMissionSeq(intent);
      if(intent.getAction().equals("/cbdata/register/createAccount"))
      {
        
        // Success is rebuilt as a RegisterAccountResponse with the account and the needGovCert
        // flag narrowed to a byte, then routed through onMyRegisAccount with the broadcast's seq.
        JsonRspCreateAccEntity jsonRspCreateAccEntity =(JsonRspCreateAccEntity)intent.getSerializableExtra("key_data");
        if(jsonRspCreateAccEntity!=null && jsonRspCreateAccEntity.isSucc)
        {
          RegisterAccountResponse registerAccountResponse =new RegisterAccountResponse();
          registerAccountResponse.accoutId=jsonRspCreateAccEntity.account;
          registerAccountResponse.needGovCert=(byte)jsonRspCreateAccEntity.needGovCert;
          onMyRegisAccount(seq, true, registerAccountResponse);
        }
        else if (jsonRspCreateAccEntity != null)
        {
          // Failure paths do not look at the seq. They only dismiss the dialog and show the server
          // message, or a fixed fallback string when there is no payload.
          onMyRegFail(jsonRspCreateAccEntity.msg);
        }
        else
        {
          onMyRegFail("\u672a\u77e5\u9519\u8bef");
        }
       
      }
     

    }
  }
  
 
  
  private void onMyRegFail(String errStr)
  {
    if (mRegisteringDialog != null) mRegisteringDialog.dismiss();
   
    // Shows the raw error text from the create-account payload instead of a mapped resource
    // string.
    WBlogUtils.showTextToastWithDuration(this, errStr, false);
  }
}
