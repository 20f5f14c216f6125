/*
 * Shows a captcha image fetched from the URL in the str_url extra, takes the typed code and
 * resubmits the login with it. getUrlBitmap downloads on a background thread, stores a session
 * header value and the decoded bitmap in fields, and posts SET_BITMAP to handle_val, which shows
 * the image on the main thread. The complete button passes that session and the typed text to
 * JNI.doLogin. LoginCallback then handles the result: code 9 after a submission loads a new
 * captcha from errmsg, code 4 returns to the login screen, codes 1 and 2 are ignored, and any
 * other code closes this screen.
 */
package com.tencent.WBlog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.WBlog.App.WBlogAccountInfoManager;
import com.tencent.WBlog.CustomLinerLayout.WBlogHeader;
import com.tencent.WBlog.Jni.callback.ILoginCallback;
import com.tencent.WBlog.service.WBlogBaseActivity;

import java.net.URLConnection;

public class WBlogValidation extends WBlogBaseActivity{
    private static final String TAG = "WBlogValidation";
    private ProgressDialog loading_Dialog = null;
    /**
     * The only message code sent to handle_val.
     */
    private static final int SET_BITMAP = 30583;

    /**
     * Overwritten by each successful download, so doLogin sends the session that goes with the
     * image last loaded.
     */
    private String strSession = "";
    private Bitmap bitmap_validation = null;

    private ImageView img_validation;//显示图片
    private EditText txt_validation;//验证码输入框

    private Button btn_complete;//完成按钮

    private String str_url = "";
    private LoginCallback mLoginCallback;

    private ProgressBar probar_validation;
    /**
     * Set after a successful doLogin call; code 9 is acted on only while it is true and cleared
     * there, so one submission triggers at most one reload.
     */
    private boolean isValidating = false;


    public WBlogValidation()
    {
        super(false);
    }



    /**
     * Created with the activity, so view updates from the download thread run here. When a
     * download fails, bitmap_validation keeps its earlier value.
     */
    Handler handle_val = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch(msg.what){
            case SET_BITMAP:
                img_validation.setImageBitmap(bitmap_validation);
                probar_validation.setVisibility(View.GONE);
                btn_complete.setEnabled(true);
                break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.wblogvalidation);


        mLoginCallback = new LoginCallback();
        mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);

        // getExtras() must not be null, since this screen reads str_url from it.
        str_url = getIntent().getExtras().getString("str_url");

        img_validation = (ImageView)findViewById(R.id.img_validation);
        txt_validation = (EditText)findViewById(R.id.txt_validation);

        probar_validation = (ProgressBar)findViewById(R.id.probar_validation);

        WBlogHeader header = (WBlogHeader)findViewById(R.id.header);
        header.setHeaderType(3);
        header.setLeftButtonText(getResources().getText(R.string.dialog_cancel));
        header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);
        header.setLeftButtonOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 用户取消verify
                Utilities.hideSoftKeyBroad(WBlogValidation.this,txt_validation);
                KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
                onKeyDown(KeyEvent.KEYCODE_BACK, kev);
            }
        });

        Button btn_changeImg = (Button)findViewById(R.id.btn_changeImg);
        btn_changeImg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getUrlBitmap();
            }
        });

        // Found inside the header so that getUrlBitmap and handle_val can disable and re-enable it
        // around each download.
        btn_complete = (Button)header.findViewById(R.id.btn_right);
        header.setRightButtonText(getResources().getText(R.string.btn_complete));
        header.setRightButtonImageBackgroundResource(R.drawable.title_button_selector);
        header.setRightButtonOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                Utilities.hideSoftKeyBroad(WBlogValidation.this,txt_validation);

                String str_userinput = txt_validation.getText().toString();
                // Empty input submits nothing; the keyboard has already been hidden.
                if(str_userinput.equals("")){
                	return;
                }

                // submit captcha
                if(JNI.doLogin(strSession, str_userinput, 3)){
                    loading_Dialog = ProgressDialog.show(WBlogValidation.this, null, getString(R.string.logining), true, true);

                    isValidating = true;
                }
            }
        });
        getUrlBitmap();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Utilities.showKeyBoardLater(this,txt_validation);
    }



    @Override
    protected void onDestroy() {
        mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
        super.onDestroy();
    }

    private void getUrlBitmap() {
        // Disabled while downloading so no code is submitted for an image that is being replaced;
        // handle_val enables it again.
        btn_complete.setEnabled(false);
        probar_validation.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                // Runs off the main thread; SET_BITMAP is posted even when the connection or
                // decode fails, so the progress bar is hidden and the button re-enabled.
                URLConnection conn = Utilities.getConnection(WBlogValidation.this, str_url, -1);
                if(conn != null) {
                    strSession = conn.getHeaderField("getqqsession");
                    byte[] data = Utilities.getDataByConnection(conn);
                    if(data != null)
                        bitmap_validation = BitmapFactory.decodeByteArray(data, 0, data.length);//获取图片
                }
                Message msg = new Message();
                msg.what = SET_BITMAP;
                handle_val.sendMessage(msg);
            }
        }).start();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A non-repeating BACK closes the screen; the header's cancel button reaches here through
        // a synthetic key event whose repeat count is 0.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class LoginCallback extends ILoginCallback.Stub {
        public void onLoginResult(int code, String errmsg, Bundle b) {
            // Every result first dismisses the progress dialog, if one is shown.
            if(loading_Dialog!=null)
                loading_Dialog.dismiss();
            switch(code) {
                case 9:{
                    // Code 9 is ignored unless a submission is pending; otherwise errmsg is used
                    // as the next captcha URL and an error toast appears near the top.
                    if(isValidating){
                        str_url = errmsg;
                        getUrlBitmap();
                        //错误提示
                        Toast toastErr = Toast.makeText(WBlogValidation.this,R.string.str_inputErrMsg,Toast.LENGTH_SHORT);
                        toastErr.setGravity(Gravity.TOP, 0, 50);
                        toastErr.show();
                        isValidating = false;
                    }
                }
                break;
            case 4: {//密码错误
                 String strerr = getString(R.string.login_psderr);
                 Toast.makeText(WBlogValidation.this, strerr, Toast.LENGTH_SHORT).show();

                 // 回到登陆界面
                 Intent intent = new Intent(WBlogValidation.this, WBlogLogin.class);
                 // Clears the activities above the login screen and prefills the default account's
                 // user name when one exists.
                 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                 // 用户名通过intent传递
                 WBlogAccountInfoManager.AccountInfo accountInfo = mWBlogApp.getWBlogAccountInfoManager().getDefaultAccount();
                 if(accountInfo != null) {
                     intent.putExtra("username", accountInfo.getUserName());
                 }
                 startActivity(intent);

                 // 关闭出错页面
                 mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
                 WBlogValidation.this.finish();
            }break;
            case 2:
            case 1:
                break;
            default: {
                // Any code other than 1, 2, 4 and 9 stops listening and closes the screen.
                mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
                WBlogValidation.this.finish();
            }
            }
        }
    }
}
