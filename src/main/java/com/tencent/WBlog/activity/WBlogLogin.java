/*
 * A login screen that sends the typed user name and a JNI.MD5 digest of the password through
 * WBlogJniManager.login, then reacts to the asynchronous result delivered to LoginCallback. The
 * two buttons start the same login call but set different flags: isPressLogin for Sign in,
 * isPressRegister for the invitation-code button. The callback reads those flags to decide between
 * storing the account and moving on, or first asking the user to confirm, and it clears both flags
 * afterwards. The callback is registered in onCreate and onRestart, and unregistered in onDestroy
 * and whenever this screen hands off to the registration or QQ-account screens. An
 * account-management callback finishes this activity once an add-account flow completes.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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

public class WBlogLogin extends WBlogBaseActivity
{
	public static final String USERNAME = "username";
	
	/**
	 * Receives login outcomes from the native layer as plain int codes. Only result 9 uses strUrl,
	 * and only result 12 reads extras, taking its "srvHA" value.
	 */
	class LoginCallback extends ILoginCallback.Stub
	{
		public void onLoginResult(int result, String strUrl, Bundle extras)
		{			
			// The spinner is dismissed first so it disappears for every code, including those that
			// fall through to default and do nothing else.
			if (loading_Dialog != null)
				loading_Dialog.dismiss();
			Log.d(TAG, "mLoginCallback called in " + WBlogLogin.this.toString());
			String info = "";
			// The launching intent is reused so that its extras, such as IsFromAlbums, travel on
			// to the next screen; a fresh Intent is made only when none exists.
			Intent intent = getIntent();
			if(intent == null)
			{
				intent = new Intent();
			}
			// result codes reported by the native login
			switch (result)
			{
			case 0:
				// A success after the invitation-code button means the account already has a blog,
				// so the user must confirm before anything is stored; choosing cancel logs out
				// again.
				if (isPressRegister)
				{
					new AlertDialog.Builder(WBlogLogin.this)
							.setTitle(R.string.dialog_title)
							.setMessage(R.string.dialog_alreadyRegister)
							.setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener()
							{
								
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									WBlogApp app =(WBlogApp) getApplicationContext();
									// On confirm, the uin is stored with the user name and
									// password digest and made current, and WBlogTab is opened
									// above a cleared stack. addAccountFinish then fires
									// mAccountManagementCallback, which finishes this screen.
									app.getWBlogAccountInfoManager().addAccount(JNI.getUin(), mUsername, mPassword);
									app.setUin(JNI.getUin());
									Intent intent = new Intent(WBlogLogin.this, WBlogTab.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("logined", true);
									startActivity(intent);
									((WBlogApp)getApplicationContext()).getWBlogAccountManager().addAccountFinish();						
								}
							}).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener()
							{
								
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									mWBlogApp.logout();
								}
							}).create().show();	
					break;
				}
				
				// Only a success started by Sign in records the account. A success with neither
				// flag set still sets the uin and navigates away.
				WBlogApp app =(WBlogApp) getApplicationContext();
				if (isPressLogin)
				{
					app.getWBlogAccountInfoManager().addAccount(JNI.getUin(), mUsername, mPassword);
				}
				Log.d(TAG, "set uin " + JNI.getUin());
				app.setUin(JNI.getUin());

				// Callers arriving with IsFromAlbums go to MicroBlogInput with their original
				// extras. Every other caller goes to WBlogTab with "logined" set.
				if (!intent.getBooleanExtra("IsFromAlbums", false))
				{
					intent.setClass(WBlogLogin.this, WBlogTab.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("logined", true);
				}
				else
				{
					intent.setClass(WBlogLogin.this, MicroBlogInput.class);
				}
				startActivity(intent);
				((WBlogApp)getApplicationContext()).getWBlogAccountManager().addAccountFinish();
				break;
			case 1:
				info = WBlogLogin.this.getString(R.string.login_cnn_fail);
				Toast.makeText(WBlogLogin.this, info, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				info = WBlogLogin.this.getString(R.string.login_timeout);
				Toast.makeText(WBlogLogin.this, info, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				info = WBlogLogin.this.getString(R.string.login_unkown);
				Toast.makeText(WBlogLogin.this, info, Toast.LENGTH_SHORT).show();
				break;
			case 4:
				// Only the password field is cleared, so the user name stays for the retry.
				txt_password.setText("");
				info = WBlogLogin.this.getString(R.string.login_psderr);
				Toast.makeText(WBlogLogin.this, info, Toast.LENGTH_SHORT).show();
				break;
			case 5:
				// Names without "@" are passed to WBlogRegister together with the password digest.
				// The callback is then unregistered so this screen ignores results while
				// registration runs; onRestart registers it again. Names containing "@" only get a
				// toast.
				if(!mUsername.contains("@")){
					Bundle data = new Bundle();
					data.putString("QQAccount", mUsername);
					data.putString("password", mPassword);
					Intent intentR = new Intent(WBlogLogin.this, WBlogRegister.class);
					intentR.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentR.putExtras(data);
					startActivity(intentR);
					mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
				} else {
					info = WBlogLogin.this.getString(R.string.reg_onlyUseQQAccount);
					Toast.makeText(WBlogLogin.this, info, Toast.LENGTH_SHORT).show();
				}				
				break;
			case 6:
				info = WBlogLogin.this.getString(R.string.login_relogin);
				Toast.makeText(WBlogLogin.this, info, Toast.LENGTH_SHORT).show();
				break;
			case 9:
				// strUrl is forwarded under "str_url" to MicroBlogValidation alongside the
				// launching intent's other extras. The callback stays registered so a later result
				// comes back here.
				Bundle extra = new Bundle();
				extra.putString("str_url", strUrl);
				intent.putExtras(extra);
				intent.setClass(WBlogLogin.this, MicroBlogValidation.class);
				startActivity(intent);
				break;
			case 12:
				info = WBlogLogin.this.getString(R.string.reg_uinBindAccount_noNick);
				Toast.makeText(WBlogLogin.this, info, Toast.LENGTH_SHORT).show();				
				Bundle data = new Bundle();
				data.putString("QQAccount", mUsername);
				data.putString("password", mPassword);
				// The toast is shown and WBlogRegister is still opened. "wblogAccount" is added to
				// its extras only when "srvHA" is present and non-empty.
				String wblogAccount = extras.getString("srvHA");
				if(wblogAccount != null && !wblogAccount.equals("")){
					data.putString("wblogAccount", wblogAccount);
				}
				Intent intentR = new Intent(WBlogLogin.this, WBlogRegister.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentR.putExtras(data);
				startActivity(intentR);
				mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
				break;
			case 10:
				info = WBlogLogin.this.getString(R.string.login_unkown_other);
				Toast.makeText(WBlogLogin.this, info, Toast.LENGTH_SHORT).show();
                break;
			default:
				break;
			}
			// Resetting the flags re-enables Sign in, whose handler returns early while
			// isPressLogin is true. It also stops a later result from being read as a button
			// press.
			isPressLogin = false;
			isPressRegister = false;
		}
	}

	/**
	 * Named login outcomes, described in the comments beside them; the callback above switches on
	 * raw int codes rather than these constants.
	 */
	public enum Login_Result
	{
		LOGIN_RESULT_OK, 				//成功
		LOGIN_RESULT_CNN_FAIL,			//连接失败
		LOGIN_RESULT_TIMEOUT,			//超时
		LOGIN_RESULT_UNKOWN_ACCOUNT,	//QQ号不存在
		LOGIN_RESULT_PWD_ERROR,			//密码错误
		LOGIN_RESULT_WBLOG_UNREGISTER,  //该帐号没有注册过微格
		LOGIN_RESULT_RELOGIN,			//需要重新输入密码登录(Umatch）
		LOGIN_RESULT_UNKOWN_OTHER        	//未知问题
	}

	private static final String TAG = "WBlogLogin";
	private EditText txt_username;
	private EditText txt_password;
	private Button btn_signin;
	/**
	 * Read from the "isAddAccount" extra. When true, Back takes the default handling instead of
	 * confirmExit.
	 */
	private boolean isAddAccount = false;
	/**
	 * Set only after login has accepted a request, which blocks a double submission from Sign in
	 * until a result arrives.
	 */
	private boolean isPressLogin = false;
	private boolean isPressRegister = false;
	private ProgressDialog loading_Dialog = null;
	private RelativeLayout rl;
	private LoginCallback mLoginCallback;
	public static String strLogin = "";
	private String mUsername = null;			//用户输入的用户名
	/**
	 * Holds the JNI.MD5 result of the typed password, not the text itself. This value is what is
	 * sent to login, stored with the account and passed to registration.
	 */
	private String mPassword = null;
	/**
	 * Invoked when the account manager reports addAccountFinish, closing this screen after the
	 * user has been sent onward.
	 */
	private WBlogAccountManager.AccountManagementCallback mAccountManagementCallback = 
		new WBlogAccountManager.AccountManagementCallback.Stub()
	{
		@Override
		public void OnAddAccountFinish()
		{
			finish();
		}
	};

	public WBlogLogin()
	{
		super(false);
	}

	@Override
	protected boolean needCheckLogin()
	{
		return false;
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		// Android calls this only when the activity handles the configuration change itself, so
		// the background is reapplied here by hand.
		rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_blue));
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.microblog_login);

		Intent intent = getIntent();
		isAddAccount = intent.getBooleanExtra("isAddAccount", false);
		((WBlogApp) getApplicationContext()).getWBlogAccountManager().getAccountManagementCallbacks().register(mAccountManagementCallback);
		this.mLoginCallback = new LoginCallback();
		// Paired with the unregister in onDestroy, and with the re-register in onRestart that
		// undoes the unregister done on hand-off.
		mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);
		rl = (RelativeLayout) findViewById(R.id.rl);
		btn_signin = (Button) findViewById(R.id.btn_Signin);
		btn_signin.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (isPressLogin)
					return;
				
				Utilities.hideSoftKeyBroad(WBlogLogin.this, txt_username);
				
				mUsername = txt_username.getText().toString();

				// toString on the field text yields an empty string rather than null, so the empty
				// check is the one that rejects input.
				if (mUsername == null || mUsername.equals(""))
				{
					String info = getString(R.string.login_empty_username);
					Toast.makeText(WBlogLogin.this, info, Toast.LENGTH_SHORT).show();
					return;
				}

				String password = txt_password.getText().toString();
				if (password.equals(""))
				{
					String info = getString(R.string.login_empty_password);
					Toast.makeText(WBlogLogin.this, info, Toast.LENGTH_SHORT).show();
					return;
				}

				if(password.length() > 0)
				{
					// Only the digest is kept; the plain password goes no further than this
					// handler.
					mPassword = JNI.MD5(password.getBytes());
				}
				
			    WBlogApp  application = (WBlogApp)getApplicationContext();

				// Any current account is logged out and the tab screen closed before the new
				// login, so the result applies to a fresh session.
				application.getWBlogAccountManager().logoutAndFinishTab();
				boolean ret = WBlogJniManager.login(mUsername, mPassword);
				// A false return means no request was made. No spinner appears and isPressLogin
				// stays false, so the button can be pressed again.
				if (ret)
				{					
					loading_Dialog = ProgressDialog.show(WBlogLogin.this, null, WBlogLogin.this.getString(R.string.logining), true, true);
					isPressLogin = true;
				}
				else
				{
					String info = WBlogLogin.this.getString(R.string.login_returnFalse);
					Toast.makeText(WBlogLogin.this, info, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		txt_username = (EditText) findViewById(R.id.txtBox_QQ);
		txt_password = (EditText) findViewById(R.id.txt_Psw);
		// A user name passed by the caller is prefilled and focus moves to the password, as
		// onNewIntent also does.
		String username = getIntent().getStringExtra(WBlogLogin.USERNAME);
		if (username != null)
		{
			txt_username.setText(username);
			txt_password.requestFocus();
		}
        
		txt_username.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Selecting everything on focus lets typing replace the old value. On losing focus
				// the cursor goes back to the start.
				if(hasFocus)
				{
					txt_username.selectAll();
				}
				else
				{
					txt_username.setSelection(0);
				}
			}
		});
		
		txt_password.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{		
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					txt_password.selectAll();
				}
				else
				{
					txt_password.setSelection(0);
				}
			}
		});
		
		
		Button btn_GetInvitationCode = (Button)findViewById(R.id.btn_GetInvitationCode);
		
		btn_GetInvitationCode.setOnClickListener(new View.OnClickListener()
		{		
			@Override
			public void onClick(View v)
			{
				// With both fields filled, this button checks the account by logging in. Otherwise
				// it opens WBlogQQAccount and stops listening for login results.
				Utilities.hideSoftKeyBroad(WBlogLogin.this, txt_username);
				
				mUsername = txt_username.getText().toString();
				
				String password = txt_password.getText().toString();
				if (mUsername != null && !mUsername.equals("") && password != null && !password.equals(""))
				{
					WBlogApp  application = (WBlogApp)getApplicationContext();

					application.getWBlogAccountManager().logoutAndFinishTab();
					if(password.length() > 0)
					{
						mPassword = JNI.MD5(password.getBytes());
					}

					// An account already stored locally gets a confirm dialog and then behaves
					// like Sign in, setting isPressLogin. An unknown account logs in with
					// isPressRegister set, so success takes the already-registered branch of the
					// callback.
					if(((WBlogApp) getApplicationContext()).getWBlogAccountInfoManager().hasAccount(mUsername))
					{
						new AlertDialog.Builder(WBlogLogin.this)
								.setTitle(R.string.dialog_title)
								.setMessage(R.string.dialog_alreadyRegister)
								.setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener()
								{
									
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										boolean ret = WBlogJniManager.login(mUsername, mPassword);
										if (ret)
										{					
											loading_Dialog = ProgressDialog.show(WBlogLogin.this, null, WBlogLogin.this.getString(R.string.logining), true, true);
											isPressLogin = true;
										}
										else
										{
											String info = WBlogLogin.this.getString(R.string.login_returnFalse);
											Toast.makeText(WBlogLogin.this, info, Toast.LENGTH_SHORT).show();
										}						
									}
								}).setNegativeButton(R.string.dialog_cancel, null).create().show();	
					}
					else
					{
						boolean ret = WBlogJniManager.login(mUsername, mPassword);
						if(ret)
						{
							loading_Dialog = ProgressDialog.show(WBlogLogin.this, null, WBlogLogin.this.getString(R.string.validating), true, true);
							isPressRegister = true;							
						}
						else
						{
							String info = WBlogLogin.this.getString(R.string.reg_returnFalse);
							Toast.makeText(WBlogLogin.this, info, Toast.LENGTH_SHORT).show();
						}							
					}
				}
				else
				{
					Intent intent = new Intent(WBlogLogin.this, WBlogQQAccount.class);
					startActivity(intent);
					mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
				}
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		((WBlogApp) getApplicationContext()).getWBlogAccountManager().getAccountManagementCallbacks().unregister(mAccountManagementCallback);
		mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
		super.onDestroy();
	}
	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // On the main login screen, a first Back press asks confirmExit and hides the keyboard.
        // Repeated presses, other keys and the add-account flow go to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
            event.getRepeatCount() == 0 && isAddAccount == false) {
        	confirmExit(); 
        	Utilities.hideSoftKeyBroad(this, txt_username);
        	result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
		return result;
    }

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls, including the callback's, see the newest extras.
		setIntent(intent);
		String username = getIntent().getStringExtra(WBlogLogin.USERNAME);
		if (username != null)
		{
			txt_username.setText(username);
			txt_password.requestFocus();
		}					
	}

	@Override
	protected void onRestart()
	{
		// Restores the login callback that hand-offs to WBlogRegister or WBlogQQAccount
		// unregistered, so returning here receives results again.
		this.mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);
		super.onRestart();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Requests the keyboard for the user name field each time the screen becomes visible.
		Utilities.showKeyBoardLater(this, txt_username);
	}
	
}
