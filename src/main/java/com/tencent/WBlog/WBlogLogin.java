/*
 * Login screen that reads an account name and password, keeps only the JNI.MD5 result of the
 * password, logs out any current account and asks WBlogJniManager.login to sign in. The outcome
 * arrives later on LoginCallback.onLoginResult, which dismisses the progress dialog and routes by
 * result code to the main tab, a validation screen, a registration screen or a toast. isPressLogin
 * blocks repeated sign-in presses until a result comes back. isPressRegister marks attempts
 * started from the invitation-code button, so a success first asks for confirmation. The login
 * callback is registered in onCreate and onRestart and unregistered in onDestroy and whenever the
 * screen hands off to registration or account screens.
 */
package com.tencent.WBlog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.WBlog.App.WBlogAccountManager;
import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.Jni.callback.ILoginCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.service.WBlogBaseActivity;

public class WBlogLogin extends WBlogBaseActivity {
	private final static String TAG = "WBlogLogin";
	
	/**
	 * Set once a login request has been accepted; every onLoginResult clears it, so the sign-in
	 * button works again after any result.
	 */
	private boolean isPressLogin = false;
	/**
	 * Set when the invitation-code button started the current request; it changes how a successful
	 * result is handled.
	 */
	private boolean isPressRegister = false;
	
	/**
	 * Intent extra key whose value prefills the username field in onCreate and onNewIntent.
	 */
	public static final String USERNAME = "username";

	private EditText txt_username;
	private EditText txt_password;

	private Button btn_signin;

	private LoginCallback mLoginCallback;

	private ProgressDialog loading_Dialog = null;
	private String mUsername = null;
	private String mPassword = null; 

	public static String strLogin = "";
	
	/**
	 * Account management reports a finished add after a successful login, and this screen closes
	 * in response.
	 */
	private WBlogAccountManager.AccountManagementCallback mAccountManagementCallback = new WBlogAccountManager.AccountManagementCallback.Stub() {
		public void OnAddAccountFinish() {
			WBlogLogin.this.finish();
		}
	};

	public WBlogLogin() {
		super(false);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wbloglogin);
		
		WBlogAccountManager mWBlogAccountManager=((WBlogApp) getApplicationContext()).getWBlogAccountManager();
		mWBlogAccountManager.getAccountManagementCallbacks().register(mAccountManagementCallback);

		mLoginCallback = new LoginCallback();
		// The callback must be registered before any login is sent, or its result would not reach
		// this screen.
		mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);

		btn_signin = (Button) findViewById(R.id.btn_Signin);

		// 登录按钮处理
		btn_signin.setOnClickListener(new View.OnClickListener() {

			// Ignored while a request is pending; an empty username or password only shows a toast
			// and sends nothing.
			public void onClick(View v) {
				if(!isPressLogin){
					Utilities.hideSoftKeyBroad(WBlogLogin.this, txt_username);
					mUsername = txt_username.getText().toString();
	
					WBlogApp mWBlogApp=((WBlogApp) getApplicationContext());
					if(mUsername == null || mUsername.equals(""))
						Toast.makeText(WBlogLogin.this,getString(R.string.login_empty_username),Toast.LENGTH_SHORT).show();
					else{
	
						String strPassWord = txt_password.getText().toString();
	
						if(strPassWord.equals(""))
							Toast.makeText(WBlogLogin.this,getString(R.string.login_empty_password),Toast.LENGTH_SHORT).show();
						else {
							// Only the hashed value is kept; it is later stored by addAccount and
							// passed to the registration screens.
							mPassword = JNI.MD5(strPassWord.getBytes());
							mWBlogApp.getWBlogAccountManager().logoutAndFinishTab();
							// A false return means no request went out, so no progress dialog
							// appears and isPressLogin stays false for a retry.
							if (WBlogJniManager.login(mUsername, mPassword) == true) {
									loading_Dialog= ProgressDialog.show(WBlogLogin.this, null,
									    getString(R.string. logining),true,true);
									isPressLogin = true;
								} else{
									Toast.makeText(WBlogLogin.this,getString(R.string.login_returnFalse),Toast.LENGTH_SHORT).show();
								}
						}
					}
				}
			}
			
		});
		
		// The fields are looked up after the click listener is attached; this works because the
		// handler reads them only when clicked.
		txt_username = (EditText) findViewById(R.id.txtBox_QQ);
		txt_password = (EditText) findViewById(R.id.txt_Psw);
		
		String username = getIntent().getStringExtra(WBlogLogin.USERNAME);
        if (username != null) {
        	txt_username.setText(username);
        	txt_password.requestFocus();
        }
        
        // Selecting everything on focus lets typing replace the old value; leaving the field
        // collapses the selection to the start.
        txt_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					txt_username.selectAll();
				}else{
					txt_username.setSelection(0);
				}
			}
        });
        
        txt_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					txt_password.selectAll();
				}else{
					txt_password.setSelection(0);
				}
			}
        });
		
		Button btn_getInvitationCode = (Button)findViewById(R.id.btn_GetInvitationCode);
		btn_getInvitationCode.setOnClickListener(new View.OnClickListener() {
			
			// With both fields filled, an account already known on the device asks for
			// confirmation and then logs in normally, while an unknown one logs in with
			// isPressRegister set. With either field empty it opens the account screen instead.
			public void onClick(View v) {
				Utilities.hideSoftKeyBroad(WBlogLogin.this, txt_username);
				mUsername = txt_username.getText().toString();
				String strPassWord = txt_password.getText().toString();
				
				WBlogApp mWBlogApp=((WBlogApp) getApplicationContext());
				// The current account is logged out before the fields are checked, so even the
				// empty-field path logs out.
				mWBlogApp.getWBlogAccountManager().logoutAndFinishTab();
				
				if(mUsername != null && 
						!mUsername.equals("") && 
						strPassWord != null &&
						!strPassWord.equals("")){
					
					mPassword = JNI.MD5(strPassWord.getBytes());
					
					WBlogApp mApp = (WBlogApp)getApplicationContext();
					if(mApp.getWBlogAccountInfoManager().hasAccount(mUsername)){
						Dialog dialog = new AlertDialog.Builder(WBlogLogin.this)
							.setTitle(R.string.dialog_title)
							.setMessage(R.string.dialog_alreadyRegister)
							.setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									if (WBlogJniManager.login(mUsername, mPassword) == true) {
										loading_Dialog = ProgressDialog.show(WBlogLogin.this, null,
										    getString(R.string.logining),true,true);
										isPressLogin = true;
									} else {
										Toast.makeText(WBlogLogin.this,getString(R.string.login_returnFalse),Toast.LENGTH_SHORT).show();
									}
								}
							})
							.setNegativeButton(R.string.dialog_cancel, null)
							.create();
						
							dialog.show();
					}else if (WBlogJniManager.login(mUsername, mPassword) == true) {
						loading_Dialog= ProgressDialog.show(WBlogLogin.this, null,
						    getString(R.string.validating), true, true);
						isPressRegister = true;
					} else{
						Toast.makeText(WBlogLogin.this,getString(R.string.reg_returnFalse),Toast.LENGTH_SHORT).show();
					}
				}else{
					Intent intent = new Intent(WBlogLogin.this,WBlogQQAccount.class);
					startActivity(intent);
					// Unregistered so results arrive only at the opened screen; onRestart
					// registers it again when the user comes back.
					mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
				}
			}
		});
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        Utilities.showKeyBoardLater(this, txt_username);
    }
	
	protected void onRestart() {
		// Pairs with the unregister calls made when this screen hands off to another screen.
		mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);
		super.onRestart();
	}

	protected void onDestroy() {
		WBlogAccountManager mWBlogAccountManager=((WBlogApp) getApplicationContext()).getWBlogAccountManager();
		mWBlogAccountManager.getAccountManagementCallbacks().unregister(mAccountManagementCallback);
		
		mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		// Only the first press of back asks for exit confirmation, and only when the screen was
		// not opened with isAddAccount true; otherwise default back handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)&&(getIntent().getBooleanExtra("isAddAccount", false)==false)) {
			confirmExit();
			
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
        
        // 重新设置背景
        findViewById(R.id.loginLayout).setBackgroundResource(0);
        findViewById(R.id.loginLayout).setBackgroundResource(R.drawable.login_blue);
    }
	
	public enum Login_Result {
		LOGIN_RESULT_OK,
		LOGIN_RESULT_CNN_FAIL,			// 网络连接失败
		LOGIN_RESULT_TIMEOUT,			// 返回超时
		LOGIN_RESULT_UNKOWN_ACCOUNT, 	// 找不到该帐号
		LOGIN_RESULT_PWD_ERROR, 		// 密码错误
		LOGIN_RESULT_WBLOG_UNREGISTER,
		LOGIN_RESULT_RELOGIN,
		LOGIN_RESULT_UNKOWN_OTHER, 		// 其他原因
	}
	
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so later getIntent calls, including those in LoginCallback,
		// see the new extras.
		setIntent(intent);
		
		String username = getIntent().getStringExtra(WBlogLogin.USERNAME);
        if (username != null) {
        	txt_username.setText(username);
        	txt_password.requestFocus();
        }
	}
    
    class LoginCallback extends ILoginCallback.Stub {
        public void onLoginResult(int result, String loginData, Bundle b) {
        	if (loading_Dialog != null){
        		loading_Dialog.dismiss();
        	}
        	String strerr;
        	// The launching intent is reused for forwarding so its extras, such as IsFromAlbums,
        	// reach the next screen; a fresh Intent is used when there is none.
        	Intent intent = getIntent();
			if (intent == null) {
				intent = new Intent();
			}
        	switch(result){
        	case 0: // 登录成功
        		// After a success from the invitation-code path, confirming stores the account
        		// under JNI.getUin, opens MicroblogTab and reports the finished add, which closes
        		// this screen; cancelling logs out.
        		if(isPressRegister){
        			// 显示是否已经注册的提示
        			new AlertDialog.Builder(WBlogLogin.this)
        				.setTitle(R.string.dialog_title)
        				.setMessage(R.string.dialog_alreadyRegister)
        				.setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								WBlogApp mWBlogApp = (WBlogApp)getApplicationContext();
								mWBlogApp.getWBlogAccountInfoManager().addAccount(JNI.getUin(), mUsername, mPassword);
								mWBlogApp.setUin(JNI.getUin());
								Intent intent = new Intent(WBlogLogin.this, MicroblogTab.class);
								startActivity(intent);
								((WBlogApp) getApplicationContext()).getWBlogAccountManager().addAccountFinish();
							}
        				})
        				.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which){
								mWBlogApp.logout();
							}
        				})
        				.create()
        				.show();
        		}else{
	        		// Normal success: the account is saved with the hashed password and the uin is
	        		// set before any screen opens.
	        		WBlogApp mWBlogApp = (WBlogApp)getApplicationContext();
	        		mWBlogApp.getWBlogAccountInfoManager().addAccount(JNI.getUin(), mUsername, mPassword);
	        		
	        		mWBlogApp.setUin(JNI.getUin());
	        		
	        		// Callers that set IsFromAlbums are sent to WBlogNewInput instead of the main
	        		// tab.
	        		if (intent.getBooleanExtra("IsFromAlbums", false)) {
						intent.setClass(WBlogLogin.this, WBlogNewInput.class);
					} else {
						intent.setClass(WBlogLogin.this, MicroblogTab.class);
					}
					startActivity(intent);
					((WBlogApp) getApplicationContext()).getWBlogAccountManager().addAccountFinish();
        		}
        		break;
        	case 9: // 需要验证
        		// loginData is passed to WBlogValidation under the key str_url.
        		Bundle bundle = new Bundle();
				bundle.putString("str_url", loginData);
				intent.putExtras(bundle);
				intent.setClass(WBlogLogin.this, WBlogValidation.class);
				startActivity(intent);
        		break;
        	case 12: // 帐号已绑定但无昵称
        		strerr = getString(R.string.reg_uinBindAccount_noNick);
				Toast.makeText(WBlogLogin.this,strerr,Toast.LENGTH_SHORT).show();
				
        		// The registration screen gets the name, the hashed password and, when present and
        		// non-empty, the srvHA value as wblogAccount.
        		Bundle mbundle = new Bundle();
        		mbundle.putString("QQAccount", mUsername);
				mbundle.putString("password", mPassword);
				
				String wblogAccount = b.getString("srvHA");
				if (wblogAccount != null && !wblogAccount.equals(""))
					mbundle.putString("wblogAccount", wblogAccount);
				
				Intent mintent = new Intent(WBlogLogin.this, WBlogRegister.class);
				mintent.putExtras(mbundle);
				startActivity(mintent);
				mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
				break;
        	case 5: // 未注册微博
        		// Names containing @ get a toast and stay here; other names go to registration
        		// with the same name and hashed password.
        		if(mUsername.contains("@")){
        			strerr = getString(R.string.reg_onlyUseQQAccount);
    				Toast.makeText(WBlogLogin.this,strerr,Toast.LENGTH_SHORT).show();
    			}else{
					Bundle bundle_register = new Bundle();
					bundle_register.putString("QQAccount",mUsername);
					bundle_register.putString("password",mPassword);
					
					Intent intent_register = new Intent(WBlogLogin.this, WBlogRegister.class);
					intent_register.putExtras(bundle_register);
					startActivity(intent_register);
					
					mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
        		}
				break;
        	case 4: // 密码错误
        		// Clears the password so the user types it again.
        		txt_password.setText("");
        		strerr = getString(R.string.login_psderr);
				Toast.makeText(WBlogLogin.this,strerr,Toast.LENGTH_SHORT).show();
        		break;
        	case 1: // 网络连接失败
        		strerr = getString(R.string.login_cnn_fail);
				Toast.makeText(WBlogLogin.this,strerr,Toast.LENGTH_SHORT).show();
        		break;
        	case 2: // 返回超时
        		strerr = getString(R.string.login_timeout);
				Toast.makeText(WBlogLogin.this,strerr,Toast.LENGTH_SHORT).show();
        		break;
        	case 3: // 找不到该帐号
        		strerr = getString(R.string.login_unkown);
				Toast.makeText(WBlogLogin.this,strerr,Toast.LENGTH_SHORT).show();
        		break;
        	case 6: // 需要重新登录
        		strerr = getString(R.string.login_relogin);
				Toast.makeText(WBlogLogin.this,strerr,Toast.LENGTH_SHORT).show();
        		break;
        	case 10: // 其他原因
        		strerr = getString(R.string.login_unkown_other);
				Toast.makeText(WBlogLogin.this,strerr,Toast.LENGTH_SHORT).show();
        		break;
        	default:
        		break;
		}
		// Reset after every code, including unhandled ones, so both buttons accept presses again.
		isPressLogin = false;
		isPressRegister = false;
       }
   }
    
}
