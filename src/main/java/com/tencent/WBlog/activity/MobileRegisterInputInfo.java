/*
 * Runs the second step of a phone-number sign-up. The user enters a nickname, password and gender,
 * and when the server rejects or cannot assign an account id, a second page asks for an id and
 * offers up to five suggestions. Both pages sit in one ViewFlipper, and mState records which one
 * is showing, so the header labels, the back key, gotoNext and gotoPre all branch on it.
 * publishInfo sends the register request through the shared WeiboApiManager. The callback and
 * listener objects, each built with a reference to this activity, are registered with the API
 * dispatcher and login manager in onCreate and unregistered in onDestroy. After a success a
 * delayed runnable starts the follow-up, and login() signs in with the number plus a prefix chosen
 * by register type; results lead either to the real-name screen or on to the recommend list, the
 * timeline or an auth screen, depending on the login source extra.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.manager.WeiboApiManager;
import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.RegisterUtils.QQRegisterState;
import com.tencent.weibo.cannon.HMTRegisterResponse;

import java.util.ArrayList;
import java.util.List;

public class MobileRegisterInputInfo extends BaseActivity {    
    /**
     * Child indices in mContentFlipper. initContent adds the nickname page at 0 and the id page at
     * 1, so these values must keep matching that add order and the setDisplayedChild calls.
     */
    private static final int POS_INPUT_NICK = 0;
    private static final int POS_INPUT_ID = 1;
    private static final int MSG_WHAT_LOGIN_DIALOG = 2;    //登录提示的Dialog
    private static final int LOGINTYPE_REGISTER = 0;
    private static final int MSG_WHAT_LOGIN_ERROR = 1;    //登录错误的提示框
    /**
     * Equal to the literal -999 that showErrorMsg puts in arg1 of the MSG_WHAT_LOGIN_DIALOG
     * message for error code -5.
     */
    private static final int MSG_SHOW_LOGINDIALOG = -999;
    Context mContext;
    // 头部
    private MicroblogHeaderV6 mHeader;
    private int mRegisterType;
    
    // 内容
    private ViewFlipper mContentFlipper;
    // 默认内容（录入昵称、密码）
    private View mDefaultContent;
    EditText mPasswordInput;
    ImageView mPasswordAlert;
    private EditText mNickInput;
    ImageView mNickAlert;
    
    //性別选择
    private View mMaleView,mFemaleView;
    private ImageView mMaleImageView,mFemaleImageView;
    /**
     * Gender sent with every register request. In refreshGenderView, 1 selects the male view and 2
     * the female view; it starts at 1, so the male option is preselected.
     */
    byte mGender = 1;
    
    // 推荐账号
    private View mInputIdView;
    EditText mInputIdEdit;
    TextView mSuggestIdView1;
    TextView mSuggestIdView2;
    TextView mSuggestIdView3;
    TextView mSuggestIdView4;
    TextView mSuggestIdView5;

    /**
     * Read by showErrorMsg for suggested ids, and by gotoRecommendUser and onActivityResult for
     * the account id and user list. Those two dereference it, so it must be set before either
     * runs.
     */
    HMTRegisterResponse mRegisterInfo = null;
    // 提示
    ProgressDialog mRegisteringDialog = null;
    
    // 程序处于前台
    protected boolean mIsFront = false;
    /**
     * isFirstInputId turns true on the first visit to the id page and isTwiceInputId on any later
     * visit. gotoPre resets neither, so they count visits over the whole life of the activity.
     */
    private boolean isFirstInputId = false;
    private boolean isTwiceInputId = false;
    
    /**
     * Holds the last id submitted from the id page. gotoPre sets it to null, which
     * TextUtils.isEmpty treats the same as an empty string.
     */
    String mAccountId = "";
    private String mNickName = "";
    String mPassword = "";
    /**
     * mNumber builds the login account and mPhoneNumber is sent with the register request. Both
     * come from intent extras and are null when the extra is absent.
     */
    private String mNumber;
    private String mPhoneNumber;

    // 登录的来源
    private int mLoginFromType;
    // Account of the login that started the real-name step, null when it came from pre-login
    private String mGovCertLoginAccount = null;
    /**
     * 推荐账号区域
     */
    private View mSuggestView;
    private TextView mSuggestText;
    
    /**
     * 登录过程中的Dialog
     */
    private ProgressDialog mLoginingDialog;
    
    /**
     * Tells which flipper page is active; refreshHeader, gotoPre and gotoNext all branch on it.
     */
    private QQRegisterState mState = QQRegisterState.QQREGISTER_STATE_INPUTNICK;
    private WeiboApiManager mOtherMessageMananger;
    
    protected MicroblogAppInterface mApp;
    private LayoutInflater mFlater;
    private Button mPreButton;
    
    private InitCallback mOtherMessageManagerCallback =
        new RegisterResponseCallback(this);
    
    /**
     * 密码修改的监听器
     */
    TextWatcher mPasswordChangedListener = new PasswordWatcher(this);
    /**
     * 密码输入框的监听器
     */
    View.OnFocusChangeListener mPasswordFocusChangeListener = new PasswordFocusListener(this);

    /**
     * 昵称输入框的监听器
     */
    View.OnFocusChangeListener mNickFocusChangeListener = new NickFocusListener(this);
    /**
     * login() appends every sequence returned by loginWithPassword here, including non-positive
     * ones; onDestroy clears both lists.
     */
    List<Integer> mLoginSeqs = new ArrayList<Integer>();
    List<Integer> mPreLoginSeqs = new ArrayList<Integer>();
    /**
     * 登录后的回调方法
     */
    private BytesCallback mLoginCallback = new RegisterLoginCallback(this);
    
    /**
     * Used both to delay the pre-login runnable and to deliver the login-dialog and login-error
     * messages.
     */
    private Handler mHandler = new RegisterMessageHandler(this);
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mFlater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mApp = MicroblogAppInterface.getInstance();
        setContentView(R.layout.mobileregister_third);
        // Extras must be read before initLayout and before anything uses mNumber, mRegisterType or
        // mLoginFromType.
        getExtras();
        mOtherMessageMananger = mApp.getWeiboApiManager();
        // These two registrations are undone in onDestroy; otherwise the shared managers would
        // keep this activity reachable after it closes.
        mOtherMessageMananger.getDispatcher().register(mOtherMessageManagerCallback);
        mApp.getLoginManager().getCallbacks().register(mLoginCallback);
        
        // The layout is built after the callbacks are registered. initContent shows the nickname
        // page and opens the keyboard on the nickname box.
        initLayout();
        setSlashFunction(POS_INPUT_NICK, R.id.win_bg);
    }

    private void initLayout() {
        // 先初始化头部
        initHeader();
        // 初始化内容
        initContent();
    }
    
    private void initHeader() {
        mHeader = (MicroblogHeaderV6)findViewById(R.id.header);
        mHeader.setMode(7);
        String title = getResources().getString(R.string.register_title);
        mHeader.setMiddleText(title);
        // The right label starts as the finish label for the nickname page; refreshHeader swaps it
        // to the next label when the id page is shown.
        mHeader.setClickListener(new StepNavCallback(this));
        String next = getResources().getString(R.string.register_finish);
        mHeader.setRightText(next);
    }

    private void initContent() {
        mContentFlipper = (ViewFlipper)findViewById(R.id.mobileregister_third_content);
        // The add order fixes the child indices that POS_INPUT_NICK and POS_INPUT_ID refer to.
        mContentFlipper.addView(getDefaultContent(), POS_INPUT_NICK);
        mContentFlipper.addView(getInputIdView(), POS_INPUT_ID);
        displayDefaultContentView();
        InputMethodUtils.showSoftInput(mContext, mNickInput);
    }

    /**
     * Inflates the nickname, password and gender page, caches its views in fields and attaches
     * focus listeners to both inputs. refreshGenderView must run after both gender views and both
     * images are found, because it touches all four.
     */
    private View getDefaultContent() {
        mDefaultContent = mFlater.inflate(R.layout.mobileregister_third_inputnick, null);
        mPasswordInput = (EditText)mDefaultContent.findViewById(R.id.register_third_passwordinput);
        mPasswordInput.setOnFocusChangeListener(mPasswordFocusChangeListener);
        mPasswordAlert = (ImageView)mDefaultContent.findViewById(R.id.register_third_passwordarlet);
        mNickInput = (EditText)mDefaultContent.findViewById(R.id.register_third_nickinput);
        mNickInput.setOnFocusChangeListener(mNickFocusChangeListener);
        mNickAlert = (ImageView)mDefaultContent.findViewById(R.id.register_third_nickarlet);
        //性别选择
        mMaleView = mDefaultContent.findViewById(R.id.verify_sex_maleLayout);
        mMaleImageView = (ImageView)mDefaultContent.findViewById(R.id.verify_sex_male_image);
        mMaleView.setOnClickListener(new MaleClickListener(this));
        
        mFemaleView = mDefaultContent.findViewById(R.id.verify_sex_femaleLayout);
        mFemaleImageView = (ImageView)mDefaultContent.findViewById(R.id.verify_sex_female_image);
        mFemaleView.setOnClickListener(new FemaleClickListener(this));
        refreshGenderView();
        return mDefaultContent;
    }
    
    /**
     * Shows the pressed background and icon on the chosen side and the normal ones on the other.
     * Any mGender other than 1 or 2 leaves all four views as they were.
     */
    final void refreshGenderView() {
        if (mGender == 1) {
            mMaleView.setSelected(true);
            mMaleView.setBackgroundResource(R.drawable.wb_sign_button_left_press);
            mMaleImageView.setImageResource(R.drawable.wb_sign_man_press);
            mFemaleView.setSelected(false);
            mFemaleView.setBackgroundResource(R.drawable.wb_sign_button_right_nor);
            mFemaleImageView.setImageResource(R.drawable.wb_sign_female_nor);
        }
        else if (mGender == 2) {
            mMaleView.setSelected(false);
            mMaleView.setBackgroundResource(R.drawable.wb_sign_button_left_nor);
            mMaleImageView.setImageResource(R.drawable.wb_sign_man_nor);            
            mFemaleView.setSelected(true);
            mFemaleView.setBackgroundResource(R.drawable.wb_sign_button_right_press);
            mFemaleImageView.setImageResource(R.drawable.wb_sign_female_press);
        }
    }
    
    /**
     * Inflates the id page and gives each of the five suggestion views its own click listener
     * object.
     */
    private View getInputIdView() {
        mInputIdView = mFlater.inflate(R.layout.qqregister_inputid, null);
        mInputIdEdit = (EditText)mInputIdView.findViewById(R.id.qqregister_inputid_idedit);
        mSuggestView = mInputIdView.findViewById(R.id.qqregister_inputid_suggestLayout);
        mSuggestText = (TextView)mInputIdView.findViewById(R.id.qqregister_inputid_tip);

        mSuggestIdView1 = (TextView)mInputIdView.findViewById(R.id.qqregister_inputid_suggestid1);
        mSuggestIdView1.setOnClickListener(new SuggestIdOneClickListener(this));
        mSuggestIdView2 = (TextView)mInputIdView.findViewById(R.id.qqregister_inputid_suggestid2);      
        mSuggestIdView2.setOnClickListener(new SuggestIdTwoClickListener(this));
        mSuggestIdView3 = (TextView)mInputIdView.findViewById(R.id.qqregister_inputid_suggestid3);      
        mSuggestIdView3.setOnClickListener(new SuggestIdThreeClickListener(this));
        mSuggestIdView4 = (TextView)mInputIdView.findViewById(R.id.qqregister_inputid_suggestid4);      
        mSuggestIdView4.setOnClickListener(new SuggestIdFourClickListener(this));
        mSuggestIdView5 = (TextView)mInputIdView.findViewById(R.id.qqregister_inputid_suggestid5);      
        mSuggestIdView5.setOnClickListener(new SuggestIdFiveClickListener(this));
        
        return mInputIdView;
    }
    
    /**
     * 提示让用户取个名字
     */
    private void displayInputId(HMTRegisterResponse registerInfo) {
        // With an empty or null mAccountId (the first visit, or after gotoPre) the auto-id message
        // is shown; otherwise the invalid-id message is shown.
        if (TextUtils.isEmpty(mAccountId)) {
            WBlogUtils.showResToast(mContext, R.string.qqregister_error_idautoeroor);
        }
        else {
            WBlogUtils.showResToast(mContext, R.string.qqregister_error_idavalid);
        }
        // 切换到输入账号状态
        if (mState != QQRegisterState.QQREGISTER_STATE_INPUTID) {
            mState = QQRegisterState.QQREGISTER_STATE_INPUTID;
        }
        
        // The first call sets only isFirstInputId; from the second call on isTwiceInputId is true
        // too. Example: a nickname submit fails with -7, then a typed id fails again, so the
        // second call shows tip2 because that id was non-empty.
        if (isFirstInputId) {
            isTwiceInputId = true;
        }
        if (!isFirstInputId) {
            isFirstInputId = true;
        }
        
        // 推荐账号
        if (registerInfo != null && registerInfo.suggestId.size() > 0) {
            mSuggestView.setVisibility(View.VISIBLE);
            if (isTwiceInputId && !TextUtils.isEmpty(mAccountId)) {
                mSuggestText.setText(R.string.qqregister_inputid_tip2);
            }
            else {
                mSuggestText.setText(R.string.qqregister_inputid_tip1);
            }
            showSuggestIdView(registerInfo.suggestId);
        }
        else {
            mSuggestView.setVisibility(View.GONE);
        }
        
        // 切换白板布局
        mContentFlipper.setDisplayedChild(POS_INPUT_ID);
        // 清空账号输入
        mInputIdEdit.setText("");
        mInputIdEdit.requestFocus();
        // 更改头部样式
        String idTitle = getResources().getString(R.string.qqregister_inputid_title);
        mHeader.setMiddleText(idTitle);
        refreshHeader();
        
    }

    /**
     * Hides all five views first so no suggestion from an earlier response stays visible. It then
     * fills view n from list index n-1 only when that entry exists and is non-empty. Example: a
     * three-item list with an empty second entry shows views 1 and 3 only; entries past the fifth
     * are ignored.
     */
    private void showSuggestIdView(List<String> suggestIds) {
        mSuggestIdView1.setVisibility(View.GONE);
        mSuggestIdView2.setVisibility(View.GONE);
        mSuggestIdView3.setVisibility(View.GONE);
        mSuggestIdView4.setVisibility(View.GONE);
        mSuggestIdView5.setVisibility(View.GONE);
        
        if (suggestIds == null) {
            return;
        }
        // Any exception is printed and stops the remaining views from being filled, while views
        // already set stay visible.
        try {
            if (suggestIds.size() > 0) {
                String suggestid = suggestIds.get(0);
                if (!TextUtils.isEmpty(suggestid)) {
                    mSuggestIdView1.setVisibility(View.VISIBLE);
                    mSuggestIdView1.setText(suggestid);
                }
            }
    
            if (suggestIds.size() > 1) {
                String suggestid = suggestIds.get(1);
                if (!TextUtils.isEmpty(suggestid)) {
                    mSuggestIdView2.setVisibility(View.VISIBLE);
                    mSuggestIdView2.setText(suggestid);
                }
            }
    
            if (suggestIds.size() > 2) {
                String suggestid = suggestIds.get(2);
                if (!TextUtils.isEmpty(suggestid)) {
                    mSuggestIdView3.setVisibility(View.VISIBLE);
                    mSuggestIdView3.setText(suggestid);
                }
            }
    
            if (suggestIds.size() > 3) {
                String suggestid = suggestIds.get(3);
                if (!TextUtils.isEmpty(suggestid)) {
                    mSuggestIdView4.setVisibility(View.VISIBLE);
                    mSuggestIdView4.setText(suggestid);
                }
            }
    
            if (suggestIds.size() >= 5) {
                String suggestid = suggestIds.get(4);
                if (!TextUtils.isEmpty(suggestid)) {
                    mSuggestIdView5.setVisibility(View.VISIBLE);
                    mSuggestIdView5.setText(suggestid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getExtras() {
		Intent intent = getIntent();
		mNumber = intent.getStringExtra("register_extra_number");
		mPhoneNumber = intent.getStringExtra("register_extra_phonenumber");
		// With the extras absent, the register type defaults to 3, which createLoginAccount gives
		// the 86 prefix, and the login source defaults to 0, which leads to the in-app screens
		// rather than the auth screens.
		mRegisterType = intent.getIntExtra("register_extra_type", 3);
		mLoginFromType = getIntent().getIntExtra("login_from_type", 0);
    }
    
    public void onResume() {
        super.onResume();
        // mIsFront is true only between onResume and onPause.
        mIsFront = true;
    }
    
    @Override
    protected boolean needCheckLogin() {
        return false;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mIsFront = false;
    }
    
    public void onDestroy() {
        mApp.getLoginManager().getCallbacks().unregister(mLoginCallback);
        mOtherMessageMananger.getDispatcher().unregister(mOtherMessageManagerCallback);
        mLoginSeqs.clear();
        mPreLoginSeqs.clear();
        super.onDestroy();
    }

    @Override
    protected boolean isCanSearch() {
        return false;
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back is always consumed and returns true: on the id page it goes back to the nickname
        // page, otherwise the activity finishes. Other keys go to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:   //返回按键
                gotoPre();
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    // 实名认证完成后按登录来源跳转
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (resultCode == RESULT_OK) {
            // Request code 0 is the one gotoGovCert uses. A result other than RESULT_OK does
            // nothing and leaves this screen open.
            if (requestCode == 0) {
                if(mLoginFromType == 1) {
                    IntentUtils.openTencentSSOAuth((Context) this);
                    finish();
                } else if(mLoginFromType == 2) {
                    IntentUtils.openTencentWeiboAuth((Context) this);
                    finish();
                } else if (mGovCertLoginAccount != null) {
                    gotoTL(mGovCertLoginAccount);
                } else {
                    // This goes to the recommend list and needs mRegisterInfo to be set.
                    Intent intent = new Intent(mContext, MicroRecommendUserActivity.class);
                    intent.putExtra("account", mRegisterInfo.accoutId);
                    intent.putExtra("userList", JceUtils.encodeList(mRegisterInfo.userList));
                    startActivity(intent);
                    finish();
                }
            }
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All three menu callbacks return false, so this screen shows no options menu.
        return false;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * 默认内容（昵称密码录入）
     */
    private void displayDefaultContentView() {
        // 切换到输入昵称状态
        if (mState != QQRegisterState.QQREGISTER_STATE_INPUTNICK) {
            mState = QQRegisterState.QQREGISTER_STATE_INPUTNICK;
        }
        // 切换白板布局
        mContentFlipper.setDisplayedChild(POS_INPUT_NICK);
        // 更改头部样式
        refreshHeader();
    }
    
    /**
     * Sets the title and right label from mState: the register title and finish label on the
     * nickname page, the id title and next label on the id page. Any other state leaves the header
     * unchanged.
     */
    private void refreshHeader() {
        if (mState == QQRegisterState.QQREGISTER_STATE_INPUTNICK) {
            String next = getResources().getString(R.string.register_finish);
            mHeader.setRightText(next);
            String title = getResources().getString(R.string.register_title);
            mHeader.setMiddleText(title);
        }
        else if (mState == QQRegisterState.QQREGISTER_STATE_INPUTID) {
            String next = getResources().getString(R.string.register_next);
            mHeader.setRightText(next);
            String idTitle = getResources().getString(R.string.qqregister_inputid_title);
            mHeader.setMiddleText(idTitle);
        }
    }
    
    /**
     * Leaving the id page nulls mAccountId, so the next displayInputId call treats a rejection as
     * if no id had been tried.
     */
    final void gotoPre() {
        if (mState == QQRegisterState.QQREGISTER_STATE_INPUTID) {
            mAccountId = null;
            displayDefaultContentView();
        }
        else {
            finish();
        }
    }
    
    final void gotoNext() {
        if (mState == QQRegisterState.QQREGISTER_STATE_INPUTNICK) {

            // Both values are trimmed before validation, so a password of only spaces counts as
            // empty.
            mNickName = mNickInput.getEditableText().toString().trim();
            mPassword = mPasswordInput.getEditableText().toString().trim();
            // Needs a non-empty nickname and a trimmed password of at least 6 characters. The
            // first attempt passes a null account id. Example: nickname a with password 12345
            // fails the length test and ends in the too-short branch.
            if(!TextUtils.isEmpty(mNickName) && !TextUtils.isEmpty(mPassword) && mPassword.length() >= 6) {
                handlePwdError(false);
                handleNickError(false);
                publishInfo(mNickName, new String(mPassword), null, mGender);
            } else if(!TextUtils.isEmpty(mPassword) && mPassword.length() >= 6) {
                if (TextUtils.isEmpty(mNickName)) {
                    WBlogUtils.showResToast(mContext, R.string.register_toast_nicknull);
                    handleNickError(true);
                } 
            } else {
                // Password empty or shorter than 6 characters; the nickname is not checked in this
                // case.
                WBlogUtils.showResToast(mContext, R.string.register_toast_pwdtooshort);
                handlePwdError(true);
            }
        }
        else {
            // On the id page the same nickname, password and gender are sent again, together with
            // the id the user typed.
            mAccountId = mInputIdEdit.getEditableText().toString().trim();
            publishInfo(mNickName, new String(mPassword), mAccountId, mGender);
        }
    }
    
    private void publishInfo(String nick, String password, String accountId, byte gender) {
        // Without a network only a toast is shown; no request is sent and no dialog is created.
        if (NetworkUtils.isNetworkConnected(mContext)) {
            mOtherMessageMananger.register(mPhoneNumber, nick, password, accountId, gender);
            mRegisteringDialog = ProgressDialog.show(mContext, null, getString(R.string.register_dialog_register), 
                    true, true);
            // The dialog is cancelable, and a dismiss listener runs on any dismissal, so
            // RegisterDialogDismissListener also runs when the user cancels, not only when
            // registerFail dismisses it.
            mRegisteringDialog.setOnDismissListener(new RegisterDialogDismissListener(this));
        } else {
            WBlogUtils.showResToast(mContext, R.string.toast_err_nonetwork);
        }
    }
    
    final void registerSuccess(HMTRegisterResponse response) {
        // The follow-up step runs one second later on mHandler, with the response handed to the
        // runnable.
        mHandler.postDelayed(new PreLoginRunnable(this, response), 1000);
    }

    final void registerFail(int errCode, String errMsg) {   
    	// Null when no register dialog has been shown yet, so the check avoids dismissing a
    	// missing dialog before the error is shown.
    	if (mRegisteringDialog != null)
    		mRegisteringDialog.dismiss();
        showErrorMsg(errCode, errMsg);
    }
    
    private void showErrorMsg(int errCode, String errMsg) {
        // -1 and -4 show their own toast with both alerts cleared, -3 marks the password and -6
        // the nickname. -5 asks mHandler for the login hint dialog, -7 opens the id page with
        // mRegisterInfo, and any other code shows the server text if there is one.
        switch (errCode) {
        case -1:
        	handlePwdError(false);
        	handleNickError(false);
            WBlogUtils.showResToast(mContext, R.string.register_error_wrongnumber);
            break;
        case -3:
        	handlePwdError(true);
        	handleNickError(false);
        	WBlogUtils.showResToast(mContext, R.string.register_error_wrongpwd);
            break;
        case -6:
        	handlePwdError(false);
        	handleNickError(true);
        	WBlogUtils.showResToast(mContext, R.string.register_error_wrongnick);
            break;
        case -4:
        	handlePwdError(false);
        	handleNickError(false);
        	WBlogUtils.showResToast(mContext, R.string.register_error_servererr);
            break;
        case -5:
        	handlePwdError(false);
        	handleNickError(false);
        	mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_LOGIN_DIALOG, -999, 0, null));
            break;
        case -7:
        	handlePwdError(false);
        	handleNickError(false);
            displayInputId(mRegisterInfo);
            break;
        default:
        	// A non-empty server message is shown as it is and leaves both alerts unchanged; only
        	// the empty case clears them.
        	if (!TextUtils.isEmpty(errMsg)) {
        		WBlogUtils.showTextToast(mContext, errMsg);
        	} else {
        		handlePwdError(false);
        		handleNickError(false);
                WBlogUtils.showResToast(mContext, R.string.register_error_wronginfo);
        	}
        	break;
        }
    }
    
    /**
     * 密码错误信息处理
     * @param show 是否显示错误提示
     */
    final void handlePwdError(boolean show) {
    	// INVISIBLE rather than GONE keeps the alert's space in the layout, so the input row does
    	// not shift when the alert toggles.
    	if (show)
    		mPasswordAlert.setVisibility(View.VISIBLE);
    	else
    		mPasswordAlert.setVisibility(View.INVISIBLE);
    }
    
    /**
     * 昵称错误信息处理
     * @param show 是否显示错误提示
     */
    private void handleNickError(boolean show) {
    	if (show)
    		mNickAlert.setVisibility(View.VISIBLE);
    	else 
    		mNickAlert.setVisibility(View.INVISIBLE);
    }
    
    /**
     * 注册成功之后的登录
     */
    final void login() {
        // Logs in with the prefixed number and the password encrypted by the login manager. The
        // returned sequence is recorded even when it is not positive.
        int seq =  mApp.getLoginManager().loginWithPassword(createLoginAccount(), mApp.getLoginManager().encryptPassword(new String(mPassword)));
        
        mLoginSeqs.add(seq);
        // Only a positive sequence shows the logging-in dialog, which is created once and shown
        // again on later attempts; any other value shows the account-not-valid toast.
        if (seq > 0) {
            if (mLoginingDialog == null) {
                mLoginingDialog = ProgressDialog.show(mContext, null, getString(R.string.logining), true, true);
            }
            mLoginingDialog.show();
        }
        else {
            WBlogUtils.showResToast(mContext, R.string.account_not_validate);
        }
    }
    
    private String createLoginAccount() {
    	// Prefixes mNumber by register type: 4 gives 00852, 5 gives 00853, and 3, 6 or any other
    	// value gives 86. Example: type 4 with number 12345678 yields 0085212345678.
    	String loginAccount = mNumber;
		switch (mRegisterType) {
		case 3:
			loginAccount = "86" + loginAccount;
			break;
		case 4:
			loginAccount = "00852" + loginAccount;
			break;
		case 5:
			loginAccount = "00853" + loginAccount;
			break;
		case 6:
			loginAccount = "86" + loginAccount;
			break;
		default:			
			loginAccount = "86" + loginAccount;
			break;
		}
		return loginAccount;
    }
    
    /**
     * 预登录成功后，需要实名认证则进入认证，否则进入推荐用户列表
     * @param account 登录的账号
     * @param needGovCert 是否需要实名认证
     */
    final void onPreLoginSuccess(String account, boolean needGovCert) {
        // Pre-login does not set mGovCertLoginAccount, so after certification onActivityResult
        // sends this path to the recommend list.
        if(needGovCert) {//实名认证
            gotoGovCert();
        } else {
            gotoRecommendUser();
        }
    }
    
    /**
     * 登录成功后，需要实名认证则进入认证，否则进入主页
     * @param account 登录的账号
     * @param needGovCert 是否需要实名认证
     */
	final void onLoginSuccess(String account, boolean needGovCert) {
		if (needGovCert) {
			// Storing the account lets onActivityResult open the timeline with it once
			// certification returns RESULT_OK.
			mGovCertLoginAccount = account;
			gotoGovCert();
		} else {
			gotoTL(account);
		}
	}
    
    private void gotoGovCert() {
        Intent intent = new Intent(mContext, RealNameRegisterActivity.class);
        // Request code 0 must match the check in onActivityResult.
        startActivityForResult(intent, 0);
    }

    private void gotoTL(String account) {
        // Login sources 1 and 2 hand off to the SSO or Weibo auth screen and finish. Otherwise the
        // main tab screen opens with CLEAR_TOP, which closes activities above an existing
        // instance, and carries change_account plus the new account.
        if(mLoginFromType == 1) {
            IntentUtils.openTencentSSOAuth((Context) this);
            finish();
        } else if(mLoginFromType == 2) {
            IntentUtils.openTencentWeiboAuth((Context) this);
            finish();
        } else {
            Intent intent = new Intent(mContext, MicroblogTab.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("change_account", true);
            intent.putExtra("account", account);
            startActivity(intent);
            finish();
        }
    }
    
    private void gotoRecommendUser() {
        // Routes by source the same way as gotoTL, but source 0 opens the recommend list with the
        // account id and the encoded user list from mRegisterInfo.
        if(mLoginFromType == 1) {
            IntentUtils.openTencentSSOAuth((Context) this);
            finish();
        } else if(mLoginFromType == 2) {
            IntentUtils.openTencentWeiboAuth((Context) this);
            finish();
        } else  {
            Intent intent = new Intent(mContext, MicroRecommendUserActivity.class);
            intent.putExtra("account", mRegisterInfo.accoutId);
            intent.putExtra("userList", JceUtils.encodeList(mRegisterInfo.userList));
            startActivity(intent);
            finish();
        }
    }
    
    protected void handleLoginFail(int errCode, String errMsg) {
        // Sends the error code as arg1 and the text as obj in a MSG_WHAT_LOGIN_ERROR message for
        // mHandler to handle.
        mHandler.obtainMessage(MSG_WHAT_LOGIN_ERROR, errCode, 0, errMsg).sendToTarget();
    }
    
    /**
     * 弹出登录提示的对话框。
     * @param account 登录的账号
     * @param needGovCert 是否需要实名认证
     */
    final void showLoginDialog(final String account, final boolean needGovCert) {
        // The cancel label sits on the positive button with FinishDialogListener, and the go-login
        // label on the negative button with LoginConfirmListener, which receives the account and
        // the certification flag.
        new AlertDialog.
        Builder(this).
        setTitle(R.string.register_loginhint).
        setMessage(R.string.register_login_msg).
        setPositiveButton(R.string.dialog_cancel, new FinishDialogListener(this)).
        setNegativeButton(R.string.register_login_go, new LoginConfirmListener(this, needGovCert, account)).
        create().show();
    }
}
