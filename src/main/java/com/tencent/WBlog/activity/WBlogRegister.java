/*
 * Registers a microblog account and nickname for the QQ account and password passed in the
 * launching Intent. The Next button checks the fields locally, then hands the request to the
 * native manager. The result arrives later in LoginCallback, which is registered with the
 * manager's login callback list in onCreate and removed in onDestroy. Success saves the account
 * and opens the new-user guide. Each known error code shows a message, and some codes also lock
 * the account field through bindWBlogAccount so only the nickname needs correcting.
 */
package com.tencent.WBlog.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.ILoginCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.Utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WBlogRegister extends WBlogBaseActivity 
{
	private EditText edtWBlogAccount;
	private EditText edtNickname;
	private CheckBox chkCheckRead;
	
	private ProgressDialog loading_Dialog;
	private String mPassword;
	private String mQQAcount;	
	
	/**
	 * Created once per activity instance and used for both register and unregister, so the same
	 * object must be passed to each.
	 */
	private WBlogRegister.LoginCallback mLoginCallback;
	
	public WBlogRegister() 
	{
		super(false);
	}
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wblogregister);
		
		mLoginCallback = new LoginCallback();
		mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);
		
		// The launching Intent must carry extras: QQAccount and password are kept for the Register
		// call and for saving the account after a successful result.
		Bundle  bundle = getIntent().getExtras();			
		mQQAcount   = bundle.getString("QQAccount");	
		mPassword = bundle.getString("password");
		
		MicroBlogHeader header = (MicroBlogHeader)this.findViewById(R.id.header);
		header.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
		header.setTitle(getResources().getText(R.string.str_register));
		
		edtWBlogAccount = (EditText)findViewById(R.id.edt_wblogAccount);
		edtNickname     = (EditText)findViewById(R.id.edt_nickname);
		chkCheckRead    = (CheckBox)findViewById(R.id.chk_checkRead);
		TextView txt_agreement = (TextView)findViewById(R.id.txt_agreement);
		txt_agreement.setMovementMethod(LinkMovementMethod.getInstance());
		
		header.setLeftText(getString(R.string.dialog_cancel));
		header.setLeftIconRes(R.drawable.title_back_selector);
		header.setLeftClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	WBlogRegister.this.finish();
            }
		});
		
		header.setRightText(getString(R.string.str_nextstep));
		header.setRightIconRes(R.drawable.title_button_selector);
		header.setRightClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
            	Utilities.hideSoftKeyBroad(WBlogRegister.this, edtWBlogAccount);
            	
            	String wblogAccount = edtWBlogAccount.getText().toString(); 
            	String nickname     = edtNickname.getText().toString();
            	
            	//empty account check
            	if( wblogAccount == null || wblogAccount.equals("") )
            	{
            		Toast.makeText(WBlogRegister.this, getString(R.string.register_empty_account), Toast.LENGTH_SHORT).show();
            		return;
            	}            	
            	
            	//length check
            	if( wblogAccount.length() < 6 || wblogAccount.length() > 20)
            	{
            		Toast.makeText(WBlogRegister.this, getString(R.string.reg_account_err), Toast.LENGTH_SHORT).show();
            		return;
            	}     
            	
            	//nickname check
            	if( nickname == null || nickname.equals("") )
            	{
            		Toast.makeText(WBlogRegister.this, getString(R.string.register_empty_nickname), Toast.LENGTH_SHORT).show();
            		return;
            	}
            	
            	if (!isNickOK(nickname))
            	{
            		Toast.makeText(WBlogRegister.this, getString(R.string.reg_nickname_err), Toast.LENGTH_SHORT).show();
            		return;
            	}
            	
            	//checkbox
            	if( !chkCheckRead.isChecked() )
            	{            		            		
            		Toast.makeText(WBlogRegister.this, getString(R.string.reg_notRead), Toast.LENGTH_SHORT).show();
            		return;
            	}
            	
            	// A true return only means the request was submitted; the outcome comes through
            	// LoginCallback.onLoginResult, which dismisses this indeterminate, cancelable
            	// dialog.
            	if( WBlogJniManager.Register(mQQAcount, mPassword, wblogAccount, nickname) )
            	{
            		loading_Dialog = ProgressDialog.show(WBlogRegister.this, null, getString(R.string.validating), true, true);
            	}
            	else
            	{
            		Toast.makeText(WBlogRegister.this, getString(R.string.reg_returnFalse), Toast.LENGTH_SHORT).show();
            	}
            }
		});
		
		// An optional preset account from the caller is shown but cannot be edited; an absent or
		// empty value leaves the field free.
		String wblogaccount = bundle.getString("wblogAccount");
		if (wblogaccount != null && !wblogaccount.equals(""))
			bindWBlogAccount(wblogaccount);
	}
	
	private void bindWBlogAccount(String wblogaccount)
	{
		edtWBlogAccount.setText(wblogaccount);
		// Disabling the field keeps the bound account fixed, so later submits reuse it while focus
		// moves to the nickname.
		edtWBlogAccount.setEnabled(false);
		edtNickname.requestFocus();
	}
	
	// every character must be a letter, digit, '_', '-' or a CJK ideograph
	private boolean isNickOK(String string)
	{
		// Each match consumes exactly one char, so the nickname passes only when the match count
		// equals its length. "ab_中" gives 4 matches for length 4 and passes; "a b" gives 2 matches
		// for length 3 and fails. A char outside the pattern, including each half of a surrogate
		// pair, is never counted.
		Pattern p = Pattern.compile("[a-zA-Z0-9_-]|[\u4e00-\u9fa5]");
		Matcher m = p.matcher(string);
        
        int cnt = 0;
        while( m.find() )
        {
        	cnt ++;
        }
        
        if( string.length() == cnt )
        	return true;
        else
			return false;
	}
	
	class LoginCallback extends ILoginCallback.Stub {
		public void onLoginResult(int errCode, String strUrl, Bundle data) {
			// Dismissed before any branch runs, so every result code closes the dialog; it is null
			// if no Register call succeeded on this screen.
			if(loading_Dialog != null) loading_Dialog.dismiss();
			switch(errCode){
			// Stores the account under the uin now reported by JNI and makes that uin the app's
			// current one before the guide opens. The register screen then finishes.
			case 0:
				// 成功注册
				WBlogApp app = (WBlogApp)getApplicationContext();
				app.getWBlogAccountInfoManager().addAccount(JNI.getUin(),mQQAcount,mPassword);
				app.setUin(JNI.getUin());


				Intent intent = new Intent(WBlogRegister.this, WBlogNewUserGuide.class);
				startActivity(intent);
					
				((WBlogApp)getApplicationContext()).getWBlogAccountManager().addAccountFinish();
				finish();
			break;
		    		
			case 1:			
			{				
				String loginErr = getString(R.string.login_cnn_fail);				
				Toast.makeText(WBlogRegister.this, loginErr, Toast.LENGTH_SHORT).show();
			}
			break;    			
			
			case 2:			
			{
				String loginErr = getString(R.string.login_timeout);				
				Toast.makeText(WBlogRegister.this, loginErr, Toast.LENGTH_SHORT).show();
			}
			break;    			
			
			case 4:					
			{
				//密码错误
				String loginErr = getString(R.string.login_psderr);				
				Toast.makeText(WBlogRegister.this, loginErr, Toast.LENGTH_SHORT).show();
			}
			break;    			
			
			case 3:			    		
			{
				String loginErr = getString(R.string.login_unkown);				
				Toast.makeText(WBlogRegister.this, loginErr, Toast.LENGTH_SHORT).show();
			}
			break;    			
			
			case 6:			
			{
				//重复登录
				String loginErr = getString(R.string.login_relogin);				
				Toast.makeText(WBlogRegister.this, loginErr, Toast.LENGTH_SHORT).show();			
			}
			break;
			
			// Further verification is needed: the server URL is forwarded under "str_url" to
			// MicroBlogValidation, and this screen stays open underneath.
			case 9:
			{
            	Bundle bundle = new Bundle();
            	bundle.putString("str_url",strUrl);
				Intent validationIntent = new Intent(WBlogRegister.this, MicroBlogValidation.class);
				validationIntent.putExtras(bundle);
				startActivity(validationIntent);
			}
			break;
				
			case 10:
			{
				String loginErr = getString(R.string.login_unkown_other);				
				Toast.makeText(WBlogRegister.this, loginErr, Toast.LENGTH_SHORT).show();
			}
			break;
			
			case 11:
			{
				String loginErr = getString(R.string.reg_account_repeat);				
				Toast.makeText(WBlogRegister.this, loginErr, Toast.LENGTH_SHORT).show();				
			}
			break;
			
			case 12:
			{
				String loginErr = getString(R.string.reg_uinBindAccount_noNick);				
				Toast.makeText(WBlogRegister.this, loginErr, Toast.LENGTH_SHORT).show();
				
				// The server reports under "srvHA" an account already bound to this QQ number;
				// binding it leaves only a nickname to enter.
				String srvaccount = data.getString("srvHA");
				if (srvaccount != null && !srvaccount.equals(""))
					bindWBlogAccount(srvaccount);
			}
			break;	
			
			case 13:
			{
				String loginErr = getString(R.string.reg_account_err);				
				Toast.makeText(WBlogRegister.this, loginErr, Toast.LENGTH_SHORT).show();				
			}
			break;

			case 14:
			{
				// nickname 出错
				String loginErr = getString(R.string.reg_nickname_err);				
				Toast.makeText(WBlogRegister.this, loginErr, Toast.LENGTH_SHORT).show();				

				// A nickname error keeps the account field locked, so the user can only correct
				// the nickname before retrying.
				edtWBlogAccount.setEnabled(false);
				edtNickname.requestFocus();
			}
			break;
			// Any other code, such as 5, 7 or 8, has no handler, so apart from closing the dialog
			// the user gets no message.
			default:
				break;
		}			
	  }
	}
		
	/**
	 * Returns false for this screen, which the base activity reads in place of its default.
	 */
	@Override
	protected boolean needCheckLogin() {
		return false;
	}

    protected void onDestroy()
    {
    	// Removed before the base teardown so the manager stops delivering results to this
    	// destroyed activity.
    	mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);    	
		super.onDestroy();
    }

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from the validation screen, so the keyboard is
		// reopened for the account field each time.
		Utilities.showKeyBoardLater(WBlogRegister.this, edtWBlogAccount);
	}    
}
