/*
 * Shows a verification-code image fetched from the str_url extra, lets the user type the code, and
 * submits it through JNI.doLogin together with the session header captured during the download.
 * The download runs in GetUrlBitmapTask. Each fetch posts a delayed SHOW_TIP to mHandler, which
 * turns into timeout() unless a decoded image sends SET_BITMAP first. Login results arrive in
 * LoginCallback, which is registered in onCreate and unregistered in onDestroy. Code 9 refetches a
 * new image, code 4 returns to the login screen, codes 1 and 2 change nothing, and any other code
 * closes the screen.
 */
package com.tencent.WBlog.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.callback.ILoginCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.App.WBlogAccountInfoManager;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.DebugLog;

import java.net.URLConnection;

public class MicroBlogValidation extends WBlogBaseActivity {

    private static final String TAG = "MicroBlogValidation";
    /**
     * Message ids for mHandler: SHOW_TIP is the delayed fetch timeout, and SET_BITMAP reports a
     * decoded image and cancels that timeout.
     */
    private static final int SHOW_TIP = 0x6666;
    private static final int SET_BITMAP = 0x7777;
    private ImageView img_validation;
    private TextView txt_tip;
    private EditText txt_validation;
    private ProgressBar probar_validation;
    private Button btn_complete;
    private TextView btn_changeImg;
    private LoginCallback mLoginCallback;
    private ProgressDialog loading_Dialog = null;
    /**
     * Read from the getqqsession header of the latest image response and passed to JNI.doLogin
     * with the typed code; it becomes null when the header is absent.
     */
    private String strSession = "";
    private String str_url = "";
    /**
     * True from a successful doLogin call until a code 9 result is handled; code 9 results that
     * arrive while this is false are ignored.
     */
    private boolean isValidating = false;
    private GetUrlBitmapTask mTask;
    
    public MicroBlogValidation() {
        super(false);
    }
    
    @Override
    protected boolean needCheckLogin() {
    	return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.microblog_validation);
        mLoginCallback = new LoginCallback();
        // Registered before any request is sent, so no login result is missed; onDestroy and the
        // finishing branches of LoginCallback unregister it.
        mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);

        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a str_url extra.
        str_url = getIntent().getExtras().getString("str_url"); // 获取验证链接

        // 获取layout里面的控件
        img_validation = (ImageView) findViewById(R.id.img_validation);
        txt_validation = (EditText) findViewById(R.id.txt_validation);
        probar_validation = (ProgressBar) findViewById(R.id.probar_validation);
        btn_complete = (Button) findViewById(R.id.btn_done);
        btn_changeImg = (TextView) findViewById(R.id.btn_changeImg);
        txt_tip = (TextView) findViewById(R.id.lab_validation);

        btn_changeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUrlBitmap drops every pending SHOW_TIP, this one included, and schedules its
                // own 10 s timeout. SET_BITMAP removes it, so if it is left standing it triggers
                // timeout().
                mHandler.sendEmptyMessageDelayed(SHOW_TIP, 15000);
                getUrlBitmap(str_url, false);
            }
        });

        /**
         * 处理是否登录完成
         */
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.hideSoftKeyBroad(MicroBlogValidation.this, txt_validation);
                String strInput = txt_validation.getText().toString();
                // An empty field submits nothing and leaves the dialog and isValidating unchanged.
                if (!strInput.equals(""))
                {
                    DebugLog.logDebug(TAG, "onClick, doLogin");
                    DebugLog.logDebug(TAG, "user input is " + strInput);
                    DebugLog.logDebug(TAG, "session is " + (strSession != null ? "set" : "null"));
                    // The dialog and isValidating change only when doLogin returns true; the
                    // outcome later arrives in LoginCallback.onLoginResult, which dismisses the
                    // dialog.
                    if (JNI.doLogin(strSession, strInput, 3))
                    {
                        // Indeterminate and cancelable, so the user can back out while waiting.
                        loading_Dialog = ProgressDialog.show(MicroBlogValidation.this, null,
                                getString(R.string.logining), true, true);
                        isValidating = true;
                    }
                }
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // First fetch; its 10 s timeout is scheduled inside getUrlBitmap.
        getUrlBitmap(str_url, true); // 开始获取验证码图片
    }
    
    @Override
    protected void onDestroy() {
        mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
        // Cancelling a running fetch means onPostExecute is not called, so it cannot touch the
        // views of a destroyed activity.
        if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
			mTask.cancel(true);
			mTask = null;
		}
        super.onDestroy();
    }
    
    /**
     * 处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held Back finishes the screen; repeats fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	Utilities.showKeyBoardLater(this, txt_validation);
    }

    /**
     * 获取图片信息
     * @param url 验证码图片地址
     * @param isFirst 是否是第一次获取
     */
    private void getUrlBitmap (String url, boolean isFirst)
    {
        // Tip and image are reset first, so a failed or slow fetch shows an empty image until
        // SET_BITMAP or the timeout arrives.
        txt_tip.setText(R.string.msg_needValidation);
        img_validation.setImageBitmap(null);
        // Only the newest fetch may update the image and strSession, so any running fetch and
        // its pending timeouts are dropped first.
        mHandler.removeMessages(SHOW_TIP);
        if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
			mTask.cancel(true);
			mTask = null;
		}
        // Worked timing: if decoding yields null, onPostExecute does nothing and the SHOW_TIP
        // posted below fires after 10 s and calls timeout(). A decoded image sends SET_BITMAP,
        // which removes it.
        mTask = (GetUrlBitmapTask)new GetUrlBitmapTask().execute(url);
        mHandler.sendEmptyMessageDelayed(SHOW_TIP, 10000);
    }

    /**
     * 获取图片超时处理
     */
    private void timeout ()
    {
        // A fetch still running at the deadline is cancelled, so a late result cannot replace the
        // timeout image.
        if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
			mTask.cancel(true);
			mTask = null;
		}
        img_validation.setImageResource(R.drawable.verify_timeout);
        txt_tip.setText(R.string.server_busy);
        // The complete button stays disabled from onPreExecute, so no code can be submitted until
        // a new image arrives.
        probar_validation.setVisibility(View.GONE);
    }

    private Handler mHandler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what)
            {
                case SHOW_TIP:
                    timeout();
                    break;
                case SET_BITMAP:
                    // Runs on the same handler thread as SHOW_TIP, so removing it here keeps the
                    // timeout from running.
                    removeMessages(SHOW_TIP);
                    break;
            }
            super.handleMessage(msg);
        }

    };
    
    //iapi 回调 此处监听登录完成回调
    class LoginCallback extends ILoginCallback.Stub
    {
        public LoginCallback()
        {

        }

        @Override
        public void onLoginResult(int resultCode, String ErrorMsg,
                Bundle content)  {
            // Dismissed for every result code, including those that leave the screen open.
            if (loading_Dialog != null)
                loading_Dialog.dismiss();
            DebugLog.logDebug("loginresult","validationiapicallback called in "+MicroBlogValidation.this.toString());
            DebugLog.logDebug(TAG, "LoginCallback, code is " + resultCode);
            switch (resultCode) {
            case 1:
            case 2:
                break;
            case 4:
                String error = getString(R.string.login_psderr);
                Toast.makeText(MicroBlogValidation.this, error, Toast.LENGTH_SHORT).show();
                
                //密码错误，跳到登录界面
                Intent loginActivityIntent = new Intent(
                		MicroBlogValidation.this, WBlogLogin.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses a WBlogLogin already in the task and closes the
                // activities above it.
                loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                WBlogAccountInfoManager.AccountInfo accountInfo = mWBlogApp.getWBlogAccountInfoManager().getDefaultAccount();
                if (accountInfo != null) {
					loginActivityIntent.putExtra("username", accountInfo.getUserName());
				}
                startActivity(loginActivityIntent);
                
                // Unregistered before finishing, so no further result reaches this closing
                // activity; onDestroy also calls unregister.
                mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
                finish();
                break;
            case 9:
                // 验证码错误，重新获取验证码图片
                if (isValidating)
                {
                    DebugLog.logDebug(TAG, "LoginCallback, show input error toast");
                    // For this code ErrorMsg holds the URL of a new image, which also replaces
                    // str_url for later change-image clicks.
                    str_url = ErrorMsg;
                    getUrlBitmap(str_url, false);
                    Toast toast = Toast.makeText(MicroBlogValidation.this, R.string.str_inputErrMsg,
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 50);
                    toast.show();
                    isValidating = false;
                    txt_validation.setText(""); // 清空用户输入
                }
                break;
            // Any other code closes the screen.
            default:
                mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
                finish();
                break;
            }
        }

    }
    
    /**
     * Runs the download off the main thread; onPreExecute and onPostExecute run on the main thread
     * and toggle the submit button and progress bar around it.
     */
    private class GetUrlBitmapTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			URLConnection conn = Utilities.getConnection(MicroBlogValidation.this,
					params[0], -1);
			if (conn != null) {
				// Written from the background thread before the image bytes are read, so the
				// session always belongs to the most recent response.
				strSession = conn.getHeaderField("getqqsession");
				DebugLog.logDebug(TAG, "getUrlBitmap, session is " + (strSession != null ? "set" : "null"));
				byte[] data = Utilities.getDataByConnection(conn);
				if (data != null) {
					try {
						// decodeByteArray returns null for data it cannot decode; that null, like
						// a failed connection, leaves the screen waiting for the timeout.
						bitmap = BitmapFactory.decodeByteArray(data, 0,
								data.length);
					} catch (Exception e) {
						DebugLog.logError(TAG, e.toString());
					}
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
	            mHandler.sendEmptyMessage(SET_BITMAP);
	            btn_complete.setEnabled(true);
	            probar_validation.setVisibility(View.GONE);
	            // Clears any code typed for a previous image.
	            txt_validation.setText(""); // 清空用户输入
	            img_validation.setImageBitmap(result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			btn_complete.setEnabled(false);
            probar_validation.setVisibility(View.VISIBLE);
		}
    }
}
