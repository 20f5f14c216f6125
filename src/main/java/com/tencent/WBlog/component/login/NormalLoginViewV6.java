/*
 * A login panel that inflates its layout into itself, wires its click handlers and routes each
 * tap. The QQ and WeChat images start third-party login. The other-login image posts an
 * account-login task to the worker. The login button hands the trimmed account and password to the
 * LoginListener. initViews asks TicketUtil.initWxApi for a state and from it picks which
 * quick-login images and button area to show. The public loginInProgress flag guards the QQ and
 * WeChat taps, so only the first tap starts a login while it stays true. In debug builds a long
 * press on the login button opens a server-choice dialog through ServerSelectLongClickListener and
 * ServerSelectClickListener.
 */
package com.tencent.WBlog.component.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.WisperTextImage;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.wxapi.WXHelper;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.core.login.TicketUtil;

public class NormalLoginViewV6 extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * Public, so code outside this view can read or change it; while it is true, onClick skips
	 * starting another QQ or WeChat login.
	 */
	public boolean loginInProgress = false;
	
	private MicroblogAppInterface appInterface;
	private UserClickListener userClickListener = null;
	
	private  EditText accountEdit, passwordEdit;
	private  TextView tipText, forgotText;;
	private  Button loginButton;
	private  Animation shakeAnimation;
	private WisperTextImage qqLoginImage;
	private WisperTextImage wechatLoginImage;
	private WisperTextImage qqLoginImageTwo;
	private WisperTextImage wechatLoginImageTwo;
	private ImageView otherLoginImage;
	private LinearLayout buttonArea;
	
	private  final String lostPasswordUrl = "http://security.example/lost_pwd?lang=zh_cn&login_type=normal&source_id=YOUR_SOURCE_ID";
	private  int loginMode = 0;
	private  LoginListener loginListener;
	private  View rootView;
	private  LayoutInflater inflater;
	
	public NormalLoginViewV6(Context context) {
		super(context);
		init();
	}
	public NormalLoginViewV6(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * The layout is inflated with this view as its root, so its children attach here; this must
	 * happen before initViews, which looks every view up in rootView. The shake animation is
	 * loaded once and reused by shakeAccountInput.
	 */
	private void init() {
		appInterface = MicroblogAppInterface.getInstance();
		inflater = LayoutInflater.from(getContext());
		rootView = inflater.inflate(R.layout.login_activity_v6, this);
		
		shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
		initViews();
	}
	
	public void setUserClickListener(UserClickListener listener) {
		userClickListener = listener;
	}
	
	public void onLoginStart()
	{
	}
	
	/**
	 * true shows the button area and hides the first QQ/WeChat pair; false does the reverse. The
	 * caller decides which image of the second pair appears inside the button area.
	 */
	private void setLoginModeVisible(boolean isVisible)
	{
		if(isVisible)
		{
			buttonArea.setVisibility(View.VISIBLE);
			qqLoginImage.setVisibility(View.GONE);
			wechatLoginImage.setVisibility(View.GONE);
		}
		else
		{
			buttonArea.setVisibility(View.GONE);
			qqLoginImage.setVisibility(View.VISIBLE);
			wechatLoginImage.setVisibility(View.VISIBLE);
		}
	}
	
	private  void initViews() {
		accountEdit = (EditText) rootView.findViewById(R.id.et_account);
		passwordEdit = (EditText) rootView.findViewById(R.id.et_psw);
		loginButton = (Button) rootView.findViewById(R.id.login_button_login);
		loginButton.setOnClickListener(this);
		// Only debug builds get the long press that opens the server picker.
		if(DeviceInfo.isDebugBuild() && loginButton!=null) {
			loginButton.setOnLongClickListener(new ServerSelectLongClickListener(this));
		}
		
		qqLoginImage = (WisperTextImage) rootView.findViewById(R.id.login_img_qq);
		qqLoginImage.setOnClickListener(this);
		wechatLoginImage = (WisperTextImage) rootView.findViewById(R.id.login_img_wechat);
		wechatLoginImage.setOnClickListener(this);
		
		buttonArea = (LinearLayout)rootView.findViewById(R.id.login_linear_btn_area);
		// Both images of the second pair start hidden; the switch below reveals at most one of
		// them.
		qqLoginImageTwo= (WisperTextImage) rootView.findViewById(R.id.login_img_qq_two);
		qqLoginImageTwo.setVisibility(View.GONE);
		qqLoginImageTwo.setOnClickListener(this);
		wechatLoginImageTwo= (WisperTextImage) rootView.findViewById(R.id.login_img_wechat_two);
		wechatLoginImageTwo.setVisibility(View.GONE);
		wechatLoginImageTwo.setOnClickListener(this);
		
		otherLoginImage = (ImageView) rootView.findViewById(R.id.weibo_login_qita);
		otherLoginImage.setOnClickListener(this);
		
		// Example states: 1 shows the first QQ and WeChat images and hides the button area; 2
		// shows the button area with only the second QQ image; 3 shows it with only the second
		// WeChat image; any other value keeps the layout's defaults for the first pair and the
		// button area, while the second pair stays hidden.
		int wechatLoginState = TicketUtil.initWxApi(getContext());
		switch (wechatLoginState) {
		case 1:
			setLoginModeVisible(false);
			break;
		case 2:
			setLoginModeVisible(true);
			qqLoginImageTwo.setVisibility(View.VISIBLE);
			wechatLoginImageTwo.setVisibility(View.GONE);
			break;
		case 3:
			setLoginModeVisible(true);
			wechatLoginImageTwo.setVisibility(View.VISIBLE);
			qqLoginImageTwo.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	

	public void setLoginMode(int mode) {
		loginMode = mode;
	}
	
	public void setLoginListener(LoginListener listener) {
		// A null listener is ignored, so an earlier listener stays in place.
		if(listener!=null) {
			this.loginListener = listener;
		}
	}
	
	public void shakeAccountInput() {
		accountEdit.startAnimation(shakeAnimation);
	}
	
	public void hideInputMethod() {
		InputMethodUtils.hideSoftInput(getContext(), accountEdit);
	}

	public void setLoginButtonEnabled(boolean enabled) {
		if(loginButton!=null) {
			loginButton.setEnabled(enabled);
		}
	}
	
	public String getAccount() {
		return accountEdit.getText().toString();
	}
	
	public void clearPassword() {
		passwordEdit.setText("");
	}
	
	public void onClick(View view) {
		// The QQ task is posted at most once while loginInProgress is true, but userClickListener
		// is notified on every tap, even one that starts nothing.
		if (view == qqLoginImage || view == qqLoginImageTwo) {
			if(!loginInProgress)
			{
				loginInProgress = true;
				appInterface.postToWorker(new QqLoginTask(this));
			}
			if (this.userClickListener != null)
				this.userClickListener.userClickAction();
		}
		else if (view == wechatLoginImage || view == wechatLoginImageTwo) {
			// For WeChat the user click is reported first. When the app is missing, only a toast
			// is shown and loginInProgress is left unchanged, so a later tap can still start a
			// login.
			if (this.userClickListener != null)
				this.userClickListener.userClickAction();
			
			boolean installWechat = WXHelper.isWxAppInstalled();
			if(!installWechat)
			{
				String tips = getContext().getString(R.string.auth_tips_installwechat);
				Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
			}
			else
			{
				if(!loginInProgress)
				{
					loginInProgress = true;
					WXHelper.sendAuthRequest();
				}
			}
		}
		else if (view == otherLoginImage) {
			// No flag guards this branch, so each tap posts a new OtherLoginTask.
			appInterface.postToWorker(new OtherLoginTask(this));
		}
		else if (view == loginButton && loginListener != null) {
			// Both fields are trimmed, so an account typed as "  bob " reaches the listener as
			// "bob"; nothing happens when no listener is set.
			loginListener.onLogin(getAccount().trim(), passwordEdit.getText().toString().trim());
		}
	}
	
	/**
	 * The stored server index becomes the checked item and is also passed to
	 * ServerSelectClickListener, which compares the user's pick against it. It is called by
	 * ServerSelectLongClickListener.
	 */
	final void showServerDialog() {
	  MicroblogAppInterface mai = MicroblogAppInterface.getInstance();
	      PreferenceStore serverSettings = mai.getPreferenceStore();
	      int i = serverSettings.getServer();
	      Dialog dialog = new AlertDialog.Builder(getContext())
	          .setTitle("选择服务器")
	          .setSingleChoiceItems(R.array.setting_server_select, i, new ServerSelectClickListener(this, i, serverSettings, mai))
	          .create();
	      dialog.setCanceledOnTouchOutside(true);
	      dialog.show();
	    }
}
