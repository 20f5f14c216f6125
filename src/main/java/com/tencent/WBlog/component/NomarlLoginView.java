/*
 * Builds the login form by inflating its layout into this view, loading a shake animation and
 * attaching click listeners, each constructed with this view, to the form's controls. The setup
 * runs once from either constructor, and the third-party area is picked there from the value
 * TicketUtil.initWxApi returns. After that the host drives the form through public methods: it
 * reads the typed account, clears the password, turns the login button on or off, shakes the
 * account field and shows or hides the soft keyboard. setCallback, setLoginType and
 * setLoginListener only store values for other classes to read.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.login.LoginListener;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.weibo.core.login.TicketUtil;

/**
 * Login form inflated into this view. Which third-party login area is shown depends on
 * TicketUtil.initWxApi: 1 uses the two-button bottom bar, 2 a single QQ button, and
 * 3 a single WeChat button.
 */
public class NomarlLoginView extends RelativeLayout {
    private final String TAG = "NomarlLoginView";

    final String forgetPwdUrl = "http://account-security.example/lost_pwd?lang=zh_cn&login_type=normal&source_id=2297";
    /**
     * Set only through setLoginListener, which ignores null, so once a listener is stored it
     * cannot be cleared from here.
     */
    LoginListener loginListener;
    
    private MicroblogAppInterface appInterface;
    /**
     * Stays 0 until setLoginType is called; the local loginType variables in bindListeners and
     * hideUnavailableThirdParty shadow this field and never read or change it.
     */
    int loginType = 0;
    EditText accountInput;
    EditText passwordInput;
    /**
     * Null until setCallback is called.
     */
    LoginCallback callback = null;
    


	private LayoutInflater inflater;
	private View rootView;

	private TextView phoneLoginText;
	private TextView registerText;
	private Button loginButton;
	private Button spareButton;
	private Animation shakeAnimation;
	private Button phoneLoginButton;
    
	public NomarlLoginView(Context context) {
		super(context);
		init();
	}

	public NomarlLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Inflation must come before bindListeners, because every findViewById there looks up children
	 * of the inflated layout. Inflating with this as the root attaches the layout and returns the
	 * root, so rootView is this view itself.
	 */
	private void init() {
		appInterface = MicroblogAppInterface.getInstance();
		inflater = LayoutInflater.from(getContext());
		rootView = inflater.inflate(R.layout.login_activity, this);
		// Loaded once and reused by every shakeAccountInput call.
		shakeAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.shake);
		bindListeners();
	}

	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	/**
	 * Queries initWxApi again instead of reading the loginType field. Type 1 disables a TextView
	 * id that bindListeners never touches; type 3 disables both the single-button bar and its
	 * button; type 2 and any other value change nothing.
	 */
	public void hideUnavailableThirdParty() {
		int loginType = TicketUtil.initWxApi(this.getContext());
		if (loginType == 1) {
			TextView wxButton = (TextView) rootView.findViewById(R.id.login_textview_wx);
			wxButton.setEnabled(false);
		} else if (loginType == 3) {
			LinearLayout wxButton = (LinearLayout) rootView.findViewById(R.id.login_linear_bottom_single);
			wxButton.setEnabled(false);
			RelativeLayout wxSingleButton = (RelativeLayout) rootView.findViewById(R.id.login_rela_wx_singel);
			wxSingleButton.setEnabled(false);
		}
	}

	private void bindListeners() {

		phoneLoginText = (TextView) rootView.findViewById(R.id.login_textview_login_phone);
		phoneLoginText.setOnClickListener(new PhoneLoginClickListener(this));

		accountInput = (EditText) rootView.findViewById(R.id.et_account);
		passwordInput = (EditText) rootView.findViewById(R.id.et_psw);

		registerText = (TextView) rootView.findViewById(R.id.login_textview_register_number);
		registerText.setOnClickListener(new RegisterClickListener(this));

		// setOnClickListener marks the view clickable even when the listener is null, so taps on
		// it are consumed without any action.
		TextView checkbox = (TextView) rootView.findViewById(R.id.vertical_line);
		checkbox.setOnClickListener(null);

		loginButton = (Button) rootView.findViewById(R.id.login_button_login);
		loginButton.setOnClickListener(new LoginClickListener(this));

		TextView forgetPwd = (TextView) rootView.findViewById(R.id.login_textview_forget_pwd);
		forgetPwd.setOnClickListener(new ForgetPwdClickListener(this));
		
		// Any value other than 1, 2 or 3 leaves both bottom bars with the visibility the layout
		// gives them.
		int loginType = TicketUtil.initWxApi(this.getContext());
		if (loginType == 1) {
			LinearLayout bottomArea = (LinearLayout) rootView.findViewById(R.id.login_linear_bottom);
			bottomArea.setVisibility(View.VISIBLE);

			LinearLayout qqButton = (LinearLayout) rootView.findViewById(R.id.login_linear_qq);
			qqButton.setOnClickListener(new QqLoginClickListener(this));

			LinearLayout wxButton = (LinearLayout) rootView.findViewById(R.id.login_linear_wx);
			wxButton.setOnClickListener(new WxLoginClickListener(this));
		} else if (loginType == 2) {
			LinearLayout bottomArea = (LinearLayout) rootView.findViewById(R.id.login_linear_bottom_single);
			bottomArea.setVisibility(View.VISIBLE);

			RelativeLayout qqButton = (RelativeLayout) rootView.findViewById(R.id.login_rela_qq_singel);
			qqButton.setVisibility(View.VISIBLE);
			qqButton.setOnClickListener(new QqSingleClickListener(this));
		} else if (loginType == 3) {
			LinearLayout bottomArea = (LinearLayout) rootView.findViewById(R.id.login_linear_bottom_single);
			bottomArea.setVisibility(View.VISIBLE);

			RelativeLayout wxButton = (RelativeLayout) rootView.findViewById(R.id.login_rela_wx_singel);
			wxButton.setVisibility(View.VISIBLE);
			wxButton.setOnClickListener(new WxSingleClickListener(this));
		}
		
		// Because rootView is this view, this lookup searches the same inflated hierarchy as the
		// calls above.
		RelativeLayout normalLayout = (RelativeLayout)NomarlLoginView.this.findViewById(R.id.login_normal_view_rela);
		normalLayout.setOnClickListener(new NormalViewClickListener(this));
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setLoginListener(LoginListener listener) {
		if (listener != null) {
			this.loginListener = listener;
		}
	}

	public void shakeAccountInput() {
		accountInput.startAnimation(shakeAnimation);
	}

	public void showKeyboard() {
		InputMethodUtils.showSoftInput(this.getContext(), accountInput);
	}

	public void hideKeyboard() {
		InputMethodUtils.hideSoftInput(this.getContext(), accountInput);
	}

	public void setLoginEnabled(boolean enabled) {
		if (loginButton != null) {
			loginButton.setEnabled(enabled);
		}
	}

	/**
	 * Returns the raw text without trimming, so an empty field gives an empty string.
	 */
	public String getAccount() {
		return accountInput.getText().toString();
	}

	public void clearPassword() {
		passwordInput.setText("");
	}
}
