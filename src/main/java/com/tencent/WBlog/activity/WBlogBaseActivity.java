/*
 * Base activity that the app's screens extend: onCreate takes shared managers from the WBlogApp
 * application object, and onResume holds startup behind a one-time disclaimer stored in the
 * "accept" preferences before start() checks login state and, if the subclass asked, registers a
 * login callback with the JNI manager. That callback maps login status codes to toasts and to the
 * login or validation screens. onPause unregisters the callback and, when another package's task
 * is on top, cancels the auto-update timer and clears the current event. The back key goes through
 * finishWBlogActivity, where root tab activities confirm exit and others simply finish.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Toast;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.ILoginCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.App.WBlogAccountInfoManager;
import com.tencent.WBlog.App.WBlogAutoUpdateManager;
import com.tencent.WBlog.manager.WBlogDraftManager;
import com.tencent.WBlog.utils.DebugLog;

import java.util.List;

public class WBlogBaseActivity extends Activity {
    
    private static final String TAG = "WBlogBaseActivity";
    
    protected LayoutInflater mInflater = null;
    /**
     * Set only by the constructor, so each subclass chooses through super(...) whether start()
     * registers, and onPause unregisters, the default login callback.
     */
    private final boolean mUseDefaultLoginCallback;
    protected WBlogJniManager mWBlogJniManager ;
    protected WBlogAutoUpdateManager mWBlogAutoUpdateManager ;
    /**
     * Always this instance; the login callback uses it as the context for toasts, intents and
     * finish().
     */
    protected WBlogBaseActivity mCurrentActivity=this;
    protected WBlogApp mWBlogApp;
    private WBlogDraftManager mWBlogDraftManager;
    /**
     * False until setRootActivity() is called; finishWBlogActivity reads it to choose between the
     * exit dialog and a plain finish.
     */
    private boolean isHasTab=false;
    Context context;
    /**
     * Once the activity has been paused, later resumes call start() without reading the disclaimer
     * preference.
     */
    private boolean hasPaused=false;
    /**
     * Assigned in onContentChanged; it stays null when the layout has no R.id.header view, so
     * every use checks for null.
     */
    protected MicroBlogHeader header;
    private static final int MSG_HANDLE_EVENT = 1;
    
    public WBlogBaseActivity(boolean bUseDefaultLoginCallback) {
        mUseDefaultLoginCallback = bUseDefaultLoginCallback;
    }    


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // super.onCreate and any setContentView in subclasses.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cast assumes the application class is WBlogApp; the three managers below are all
        // read from it.
        mWBlogApp = ((WBlogApp)getApplicationContext());
        super.onCreate(savedInstanceState);
        mWBlogJniManager = mWBlogApp.getWBlogJniManager();
        mWBlogAutoUpdateManager = mWBlogApp.getWBlogAutoUpdateManager();
        mWBlogDraftManager=mWBlogApp.getWBlogDraftManager();
        context = this;
        mInflater = LayoutInflater.from(this);
    }

    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }    
    
    
    @Override
    protected void onPause() {
        super.onPause();     
        hasPaused=true;
        if (mUseDefaultLoginCallback) {
            // Pairs with the register call in start(); start() makes a new callback on each call,
            // so this removes the instance from the latest resume.
            mWBlogJniManager.getLoginCallbacks().unregister(mDefaultLoginCallback);
        }
        
        //是否停止通知栏更新数据
        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the front task; a top activity from another package
        // means the app has left the foreground.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1); 
        if(!taskInfo.isEmpty()&&!(taskInfo.get(0).topActivity.getPackageName()
                .equals(getPackageName())))
        {
            // Only in the background case are the update timer stopped and, on screens with a
            // header, the current event id ignored and the event cleared.
            mWBlogAutoUpdateManager.cancelTimer();
            if(header!=null){//有查看状态框的清空未读状态
                mWBlogApp.ignoreCurEventId();
                mWBlogApp.setCurEvent(null);
            }
        }
    }
    
    /**
     * 检测这个类使用的account是否有效,检查API是否成功调用
     */
    protected boolean needCheckLogin() {
        // Subclasses return false to skip the redirect to WBlogFirstRun when there is no tab host
        // or the uin is 0.
        return true;
    }
    
    /**
     * Empty hook that the login callback calls on any nonzero status, so subclasses can stop their
     * own progress indicators.
     */
    protected void StopLoading(){}
    
    /**
     * With no return after finish(), the callback is still registered when the login check
     * redirects to WBlogFirstRun.
     */
    private void start() {
        if (needCheckLogin()) {
            if (WBlogTab.getWBlogTab() == null || mWBlogApp.getUin() == 0) {
                    Intent intent = new Intent(this, WBlogFirstRun.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
            }
        }

        if (mUseDefaultLoginCallback) {
            mDefaultLoginCallback = new LoginCallback();
            mWBlogJniManager.getLoginCallbacks().register(mDefaultLoginCallback);
        }        
    }
    
    @Override
    protected void onResume() {
        super.onResume();    
        SharedPreferences sp = getSharedPreferences("accept",MODE_PRIVATE);
        // A missing key reads as 0, so on a first run the disclaimer dialog is shown instead of
        // calling start().
        boolean accpet = sp.getInt("isAccepted", 0) == 1;
        if (accpet||hasPaused) {
            start();
        } else {
            AlertDialog dilaog = new AlertDialog.Builder(this)
                    .setMessage(R.string.disclaimer_content)
                    .setIcon(R.drawable.qq_dialog_alert_icon)
                    .setTitle(R.string.disclaimer_title)
                    .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences sp = getSharedPreferences("accept",MODE_PRIVATE);
                            Editor edit = sp.edit();
                            // Storing 1 lets every later resume see accpet as true and skip the
                            // dialog.
                            edit.putInt("isAccepted", 1);
                            edit.commit();
                            start();
                        }
                    }).setNegativeButton(R.string.refuse, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {            
                            finish();
                            // Refusing the disclaimer finishes this activity and kills the whole
                            // process.
                            Process.killProcess(Process.myPid());
                        }
                    }).setCancelable(false).create();
            // Consumes the search key so it has no effect while the disclaimer is showing.
            dilaog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode==KeyEvent.KEYCODE_SEARCH)
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
            });
            // Overrides the earlier setCancelable(false), so back cancels the dialog and onCancel
            // kills the process, as refusing does.
            dilaog.setCancelable(true);
            dilaog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ((Activity) context).finish();
                    Process.killProcess(Process.myPid());
                }
            });
            dilaog.show();
        }
    }
    
    private ILoginCallback mDefaultLoginCallback = null;
    /**
     * Handles login results: status 0 makes sure the named account exists, 9 opens the validation
     * screen and keeps this activity, and 3, 4, 5, 6 and 10 show a toast, open WBlogLogin and
     * finish this activity.
     */
    public class LoginCallback extends ILoginCallback.Stub{
        @Override
        public void onLoginResult(int status, String url, Bundle info) {
            DebugLog.logDebug(TAG, "onLoginResult called in " + mCurrentActivity);
            String info_str = null;
            // The activity's own intent is reused so its extras reach the next screen; a new
            // intent is made when it is null.
            Intent intent = mCurrentActivity.getIntent();
            if(intent == null)
                intent = new Intent();
            // Any failure or non-success status stops the header's image-button spinner and calls
            // the StopLoading hook before the switch.
            if (status != 0) {
                if (header != null) {
                    header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
                }
                StopLoading();
            }
            switch (status) {
            case 0:
                // UpdateAccount is called with the same name only when QueryAccountByAccount
                // returns false for it.
                if(!JNI.QueryAccountByAccount("mobile_pandora",new Bundle())){
                    WBlogJniManager.UpdateAccount(new String[]{"mobile_pandora"});
                }
                break;
            case 1:
                info_str = getString(R.string.login_cnn_fail);
                Toast.makeText(mCurrentActivity, info_str, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                info_str = getString(R.string.login_timeout);
                Toast.makeText(mCurrentActivity, info_str, Toast.LENGTH_SHORT).show();
                break;
            case 3://未知错误
                info_str = getString(R.string.login_unkown);
                Toast.makeText(mCurrentActivity, info_str, Toast.LENGTH_SHORT).show();
                intent.setClass(mCurrentActivity, WBlogLogin.class);
                startActivity(intent);
                mCurrentActivity.finish();
                break;
            case 4://账号或密码错误
                info_str = getString(R.string.login_psderr);
                Toast.makeText(mCurrentActivity, info_str, Toast.LENGTH_SHORT).show();
                intent.setClass(mCurrentActivity, WBlogLogin.class);
                // Pre-fills the login screen with the default account's user name when one exists.
                WBlogAccountInfoManager.AccountInfo account = mWBlogApp.getWBlogAccountInfoManager().getDefaultAccount();
                if (account != null) {
                    intent.putExtra("username", account.getUserName());
                }
                startActivity(intent);
                mCurrentActivity.finish();
                break;
            case 5://未注册帐号
                info_str = getString(R.string.login_unregister);
                Toast.makeText(mCurrentActivity, info_str, Toast.LENGTH_SHORT).show();
                intent.setClass(mCurrentActivity, WBlogLogin.class);
                startActivity(intent);
                mCurrentActivity.finish();
                break;
            case 6://需要重新登陆
                info_str = getString(R.string.login_relogin);
                Toast.makeText(mCurrentActivity, info_str, Toast.LENGTH_SHORT).show();
                intent.setClass(mCurrentActivity, WBlogLogin.class);
                startActivity(intent);
                mCurrentActivity.finish();
                break;
            case 9://需要验证码
                Bundle params = new Bundle();
                // The url from the callback goes to MicroBlogValidation as the "str_url" extra;
                // this activity is not finished, so the user returns to it.
                params.putString("str_url", url);
                intent.putExtras(params);
                intent.setClass(mCurrentActivity, MicroBlogValidation.class);
                startActivity(intent);
                break;
            case 10://未知错误，请重试
                info_str = getString(R.string.login_unkown_other);
                Toast.makeText(mCurrentActivity, info_str, Toast.LENGTH_SHORT).show();
                intent.setClass(mCurrentActivity, WBlogLogin.class);
                startActivity(intent);
                mCurrentActivity.finish();
                break;
            // Other codes, such as 7 and 8, only get the loading stop done above.
            default:  
                break;
            }

        }
     }
    
    
    /**
     * 确认退出程序\退出tab,仅仅退出最后一个Activity
     *
     */
    public void confirmExit(){
        // On confirm, app.quit() runs only when JNI.currentStatus is 0; this activity and, if
        // present, the WBlogTab host are finished either way.
        new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(
                R.string.dialog_exitmessage).setPositiveButton(R.string.dialog_exit,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DebugLog.logDebug("AutoLogin","Login out");
                        if(JNI.currentStatus == 0){
                            mWBlogApp.quit();
                        }
                        finish();
                        if(WBlogTab.getWBlogTab()!=null){
                            WBlogTab.getWBlogTab().finish();
                        }
                    }
                }).setNegativeButton(R.string.dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) { 
                            }
                        }).create().show();
    }
    
    public void exitApp(){
        new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(
                R.string.dialog_exitmessage).setPositiveButton(R.string.dialog_exit,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Like confirmExit, but a nonzero status is logged and only this activity
                        // is finished, not the tab host.
                        if(JNI.currentStatus == 0){
                            ((WBlogApp)getApplicationContext()).quit();
                        }
                        else {
                            DebugLog.logWeiboError("JNI.currentStatus = "+JNI.currentStatus);
                        }
                        finish();
                    }
                }).setNegativeButton(R.string.dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) { 
                                dialog.dismiss();
                            }
                        }).create().show();
    }
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back press is handled (repeat count 0); held-key repeats and other keys
        // go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finishWBlogActivity();
            return true;
        }
        // The search key is consumed and does nothing.
        if ((keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 通过是否是根节点确定退出程序还是退出tab
     *
     */
    public void finishWBlogActivity(){
        // Activities marked by setRootActivity ask before exiting; all others finish at once.
        if(isHasTab()){
            exitApp();
        }
        else{
            finish();
        }
    }
    
    
    @Override
    public void onContentChanged() {
        // Runs whenever the content view changes, so header is looked up again after each
        // setContentView.
        header = (MicroBlogHeader)findViewById(R.id.header);
    }
    
    public Context getContext(){
        return this;
    }
    public boolean isHasTab() {
        return isHasTab;
    }
    protected void setRootActivity() {
        isHasTab=true;
    }
    public void startWBlogActivity(Intent intent,boolean isMoveToNext){
        startActivity(intent);
    }
    
    /**
     * 可动态传内容的Toast
     *
     */
    protected void toast(int resourceId)
    {
        // Short toast from a string resource; the String overload below takes text built at run
        // time.
        Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
    }
    protected void toast(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
