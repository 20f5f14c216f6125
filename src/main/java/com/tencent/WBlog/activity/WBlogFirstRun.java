/*
 * Runs the startup screen: onCreate shows a splash image, registers a login callback, warns about
 * a downgraded install and starts StartupThread. checkAccount picks the account and either posts
 * DIRECT_TO_TIMELINE to a main-looper handler or starts a login through the login manager.
 * loginFail and toTab then choose between MicroblogTab and the login screen. When an ad is shown,
 * that move waits on mIsShowAd, mIsAdClick, mIsPass5S and mLoginProcessOk, and onResume finishes
 * it after an ad tap.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.LoginAccountCache;
import com.tencent.WBlog.cache.LoginTypeCache;
import com.tencent.WBlog.cache.SplashItem;
import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.feed.SourceTable;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.stats.StatHelper;
import com.tencent.weibo.RemoteServiceManager;
import com.tencent.weibo.cannon.local.InitAccount;
import com.tencent.weibo.cannon.local.LoginAccount;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.reply.ReplyData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class WBlogFirstRun extends Activity{
    private final String TAG = "WBlogFirstRun";
    private static final int MSG_TO_NOT_LOGIN_BROWSE = 0; 
    private static final int DIRECT_TO_TIMELINE = 1;
    
    
    /**
     * Static, so every instance shares it: onCreate resets it to false, and checkAccount sets it
     * true after posting DIRECT_TO_TIMELINE so a repeat call in the same run posts nothing.
     */
    public static boolean isRunning = false;
    
    private boolean canCancel = false; //是否可终止启动广告
    private int mLoginErrorCode = 0;   //5S内是否有登陆失败结果

	private RelativeLayout container;
    private ImageView imageView;
    private String mAdUrl; // 广告url
    MicroblogAppInterface mApp;
    
    boolean mIsShowAd = false;  //是否有广告
    boolean mIsAdClick = false; //是否点击了广告
    boolean mIsPass5S = false;  //是否已经过了5S
    boolean mLoginProcessOk = false;  //login流程是否执行完毕
    private boolean mIsLogin = false;	//5s内是否自动登陆成功。
    String mHostId = "";  //登陆成功
    String mLoginUin;
    
	private ConcurrentHashMap<Integer, MsgListConfig> mSeqMap = new ConcurrentHashMap<Integer, MsgListConfig>();
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		
    		// requestWindowFeature must come before setContentView, because Android rejects window
    		// features requested after content is added.
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.firstrun_layout);
		
		mApp = MicroblogAppInterface.getInstance();
		
		// The extras are read in a try block, so a malformed intent leaves canCancel false and
		// mLoginUin null instead of stopping startup.
		try{
		    canCancel = getIntent().getBooleanExtra("can_cancel", false);
		    mLoginUin = getIntent().getStringExtra("login_uin");
		}catch(Exception e){
		    e.printStackTrace();
		}
		
		// The callback is registered before init() starts the background thread, so a login begun
		// from there already has it; onDestroy unregisters it.
		mApp.getLoginManager().getCallbacks().register(mLoginCallback);
		
		initAd();
    
    checkVersion();
    
    if (DeviceInfo.isDebugBuild()) {
        Toast.makeText(this, "您当前使用的是体验版", Toast.LENGTH_LONG).show();
    }

		init();
		
		isRunning = false;
    }
    
    private void initAd() {
        container = (RelativeLayout) findViewById(R.id.first_run_container);
        imageView = (ImageView) findViewById(R.id.first_run_img_background);
        
        SplashItem dbItem = null;
        String url = null;
        
        // The splash item's picture url is used only when an item exists and the screen was not
        // opened as cancellable; otherwise url stays null, and setBackground swaps in its default
        // image if the loader returns null.
        if (dbItem != null && !canCancel) {
            url = dbItem.picUrl;
        }
        
        setBackground(WBlogUtils.loadNinePatchDrawable(url, mApp.getApplicationContext(), this.getResources()));//广告
    }
    
    @Override
	protected void onResume() {
    	super.onResume();
    	// Runs only when coming back from a tapped ad, and the flag is cleared first so a later
    	// resume does not repeat it.
    	if (mIsAdClick) { //广告被点击
    		mIsAdClick = false;
    		// Error 7 was stored by loginFail, which skipped its own dialog because the ad had
    		// been tapped, so the dialog is shown here instead.
    		if (mLoginErrorCode == 7) {//未注册
    			AlertDialog.Builder builder = new AlertDialog.Builder(WBlogFirstRun.this);
    			builder.setTitle(R.string.dialog_title);
    			builder.setMessage(R.string.unreigster_number_tip);

    			builder.setPositiveButton(R.string.dialog_yes,
    					new RegisterDialogListener(this));
    			builder.setNegativeButton(R.string.dialog_no,
    					new BrowseDialogListener(this));

    			AlertDialog dl = builder.create();
    			dl.show();
    		} 
    		
    		// If login is already done, move on now; otherwise setting mIsPass5S lets loginFail or
    		// toTab move on as soon as the result comes, since mIsAdClick is now false.
    		if (mLoginProcessOk) {
    		    gotoNextPage();
    		} else {
    			mIsPass5S = true;
    		}
    	}
    }
    
    void gotoNextPage() {
        	if (mIsLogin) { //登陆成功
        		toTab(mHostId);
        	} else {
        		toNotLoginBrowse();
        	}
    }
    
    private void setBackground(Drawable drawable) {
        try {
          
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
            
        	// A null drawable, such as the one onConfigurationChanged passes, is replaced by the
        	// bundled default image.
        	if (drawable == null) {
                drawable = this.getResources().getDrawable(R.drawable.splash_img_bottom); //默认
            }
            
            if (drawable != null)
                imageView.setImageDrawable(drawable);
            
        } catch (OutOfMemoryError e) {
            // Decoding a large image can throw OutOfMemoryError, which is logged so the splash
            // stays up instead of crashing.
            Log.e(TAG, "", e);
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // This runs only for configuration changes the activity handles itself, and it resets the
        // splash to the default image.
        setBackground(null);
    }
    
    
    private Runnable mPostRunnable = new PassTimerRunnable(this);
    
    /** 登陆返回回调 */
    private BytesCallback mLoginCallback = new FirstRunLoginCallback(this);
    
    
    
    void loginFail(int dataPos, int errcode, String errMsg, String url) {
        // The code is stored first so that onResume can show the unregistered-user dialog later if
        // the ad was tapped.
        mLoginErrorCode = errcode;
        
        //返回 用户未注册
        if (errcode == 7 && !mIsAdClick) {
            // Code 7 with no ad tapped asks the user whether to register; with the ad tapped, only
            // the stored code is kept for onResume.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    WBlogFirstRun.this);
            builder.setTitle(R.string.dialog_title);
            builder.setMessage(R.string.unreigster_number_tip);

            builder.setPositiveButton(R.string.dialog_yes,
                    new RegisterClickListener(this));
            builder.setNegativeButton(R.string.dialog_no,
                    new BrowseClickListener(this));

            AlertDialog dl = builder.create();
            dl.show();
        } else if (errcode == 8) {
        	toTab(mHostId);
        } else {
            // Any other code ends at the login screen; with an ad shown, not tapped and 5 s not
            // yet passed, only mLoginProcessOk is set and a later step makes the move.
            if (mIsShowAd) {
                mLoginProcessOk = true;
                
                if (!mIsAdClick && mIsPass5S) {
                    toNotLoginBrowse();
                }
            } else { //没有广告加载的
                toNotLoginBrowse();
            }
        }
    }
    
    
    void toTab(String hostid) {
        // Same gating as loginFail: with an ad, go now only if 5 s have passed and the ad was not
        // tapped; otherwise just mark the login as done.
        if (mIsShowAd) {
            mLoginProcessOk = true;
            if (!mIsAdClick && mIsPass5S) {
                goToMainActivity(hostid);
            }
        } else {
            goToMainActivity(hostid);
        }
    }
    
    private void goToMainActivity(String hostid) {
    	boolean fromWidget = false;
    	
    	try{
    	    fromWidget = getIntent().getBooleanExtra("from_widget", false);
    	}catch(Exception e){
    	    e.printStackTrace();
    	}
    	
    	Intent i = new Intent(WBlogFirstRun.this, MicroblogTab.class);
        // finish() below removes the splash, so Back from MicroblogTab does not come back here;
        // CLEAR_TOP drops any activities above an existing MicroblogTab instance.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("change_account", true);
        i.putExtra("account", hostid);
        i.putExtra("from_widget", fromWidget);
        startActivity(i);
        this.finish();
    }
    
    void toNotLoginBrowse() {
            // finish() keeps the splash out of the back stack behind the login screen.
            IntentUtils.openLogin(this);
            this.finish();
    }
    
    void checkAccount() {
    	
    	mApp.setProcessReady(false);
    	long acc = 0;
    	// acc stays 0 when mLoginUin is empty or not numeric, because the parse error is only
    	// logged, so initAccount then receives 0.
    	if (!TextUtils.isEmpty(mLoginUin)) {
    	    try{
    	    acc = Long.parseLong(mLoginUin);
    	    }catch(NumberFormatException e){
    	        DebugLog.logErrorWithThrowable(TAG, "", e);
    	    }
    	}
    	
        //第一个可用(默认）帐号，先检测登陆方式
    	InitAccount ac = mApp.getAccountManager().initAccount(acc);
    	
    	if (ac != null) {
    	    if (!TextUtils.isEmpty(ac.uin)) {
        		LoginTypeCache loginTypeCache = new LoginTypeCache(MicroblogAppInterface.getInstance());
        		ReplyData replyData = loginTypeCache.getLoginType(ac.uin);
        		
        		// With exactly one cached login-type entry, the reply travels to the handler as
        		// DIRECT_TO_TIMELINE, and removeMessages first drops any copy still pending so
        		// only one is queued.
        		if (replyData!=null && replyData.getCount()== 1) {
        			if (!isRunning) {
        				handler.removeMessages(DIRECT_TO_TIMELINE);
        			
        				Message msg = Message.obtain();
        				msg.what = DIRECT_TO_TIMELINE;
        				msg.obj = replyData; 
        				handler.sendMessage(msg);
        			}
        			isRunning = true;
        		} else { 
        		    
        		    // Otherwise a fresh login starts, and the WeChat refresh is cancelled first.
        		    mApp.getWeChatLoginManager().cancelRefresh();
                
					// Password mode reads the saved password through getPwd; both modes need a
					// live WeiboService, and when getInstance() is null no login is started.
					if (ac.mustUserPwdLogin) {
						StatHelper.setDimensions(50000, 7);
						String pwd = getPwd(ac.uin);
						if (WeiboService.getInstance() != null) {
						    WeiboService.getInstance().setLoginType(1);
							mApp.getLoginManager().loginWithPasswordMode(ac.uin + "", pwd, 0);
						}
					} else {
						StatHelper.setDimensions(50000, 1);
						if (WeiboService.getInstance() != null) {
						    WeiboService.getInstance().setLoginType(1);
							mApp.getLoginManager().loginWithUin(ac.uin);  
						}
					}
        		}
    	    } else {
    	        // An account without a uin is retried every 500 ms: counts 0, 1 and 2 each sleep
    	        // and recurse, so after three retries (about 1.5 s) count 3 falls through to
    	        // MSG_TO_NOT_LOGIN_BROWSE; the sleep blocks whichever thread calls this.
    	        if (sleepCount<=2) {
                    try {
                        Thread.sleep(500);
                        sleepCount++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    checkAccount();
                } else {
                    handler.removeMessages(MSG_TO_NOT_LOGIN_BROWSE);
                    handler.sendEmptyMessage(MSG_TO_NOT_LOGIN_BROWSE);
                }
    	    }
    	} else {
            // With no account at all, the not-logged-in message is posted at once.
            handler.removeMessages(MSG_TO_NOT_LOGIN_BROWSE);
            handler.sendEmptyMessage(MSG_TO_NOT_LOGIN_BROWSE);
    	}

    }
    private int sleepCount = 0;
    @Override
    public void onDestroy() {
    	
		// Pairs with the register call in onCreate, so the login manager stops calling back into a
		// destroyed activity.
		mApp.getLoginManager().getCallbacks().unregister(mLoginCallback);
    	
    	super.onDestroy();
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown on this screen.
        return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the whole app through exitApp and uses up the key, rather than just closing
        // the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MicroblogAppInterface.getInstance().exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void landScape()
    {
        if (mApp.getPreferenceStore().isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The handler is bound to the main looper, so messages that checkAccount posts from any thread
     * are handled on the main thread.
     */
    private Handler handler = new FirstRunHandler(this, Looper.getMainLooper());

    private String getPwd(String uin) {
    	LoginAccountCache loginAccountCache = new LoginAccountCache(mApp);
    	LoginAccount account = null;
    	// An empty uin uses the default cached account; otherwise the uin must be numeric, since
    	// Long.parseLong throws NumberFormatException here and nothing catches it.
    	if (TextUtils.isEmpty(uin)) {
			account = loginAccountCache.getDefaultAccount();
		} else {
			account = loginAccountCache.getAccount(Long.parseLong(uin));
		}
		// With no cached account, an empty password is returned.
		if (account == null) {
			return "";
		}
		return account.psw;
    }
    
    void loadSourceFile() {
    	String rootPath = FileUtils.getInternalFilesDir();
    	String path = rootPath + "/source.txt";
    	File file = new File(path);
    	// A copy already in internal storage is loaded first, and the bundled asset is the
    	// fallback if that load fails.
    	if (file.exists()) {
    		if (!SourceTable.loadSourceFile()) { //从assets加载
    			SourceTable.loadSourceFromAssets();
    		}
    	} else {  
    		// When there is no copy, the asset stream goes to FileUtils.dumpStreamToSourceFile; an
    		// IOException is only printed, and the table is loaded from assets either way.
    		InputStream is = null;
    		try {
    			is = MicroblogAppInterface.getInstance().getApplicationContext().getResources().getAssets().open("source.txt");
    			FileUtils.dumpStreamToSourceFile(is);
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		SourceTable.loadSourceFromAssets();
    	}
    }
    
    private void init() {       
        // Startup work runs on StartupThread, so onCreate returns without waiting for it.
        new StartupThread(this).start();
    }
    
    void startService() {
        // Tries up to 50 times, binding while getInstance() is null and sleeping 20 ms after each
        // try, so it blocks for at most about 1 s; e.g. if the instance appears after the third
        // bind, the fourth check breaks out. It can return with the instance still null, and
        // checkAccount's null checks allow for that.
        for (int i=0; i<50; i++) {
            if (WeiboService.getInstance() == null) {
                RemoteServiceManager.bindService();
            } else {
                break;
            }
            
            try {
                Thread.sleep(20);
            }catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Runs only while the shortcut flag is false; BackgroundInitRunnable is posted to run 1 s later.
     */
    void createShortCut() {
        if(!mApp.getPreferenceStore().isShortCut()) {
            WBlogUtils.removeLauncherShortcut(WBlogFirstRun.this);
            mApp.getPreferenceStore().setShortCut(false);
            
            // The handler uses the main looper, so BackgroundInitRunnable runs on the main thread.
            WBlogFirstRun.this.handler.postDelayed(new BackgroundInitRunnable(this), 1*1000);
        }
    }
    
    private void checkVersion(){
    	int installedVersion = mApp.getPreferenceStore().getAppVersion();
    	int currentVersion = DeviceInfo.getVersionCode();
    	
    	// Only a nonzero stored version below 9000 is checked, and only when the running version
    	// code is not newer; e.g. stored 8500 with current 8400 reaches onWrongInstalled, while a
    	// stored 0 is skipped.
    	if(installedVersion<9000 && installedVersion!=0){
    		if(currentVersion<=installedVersion)
    			onWrongInstalled(installedVersion, currentVersion);
    	}
    }
    
    private void onWrongInstalled(int installedVersion, int currentVersion){
    	// Equal versions get past checkVersion but stop here, so the dialog appears only when the
    	// running version is strictly older; its positive button goes to DismissDialogListener and
    	// the negative uninstall button goes to OpenAppSettingsListener.
    	if(installedVersion>currentVersion){
	       new AlertDialog.Builder(this).setTitle(
	               getString(R.string.update_tip))
	            .setMessage(getString(R.string.update_using_previous_version))
	            .setPositiveButton(getString(R.string.dialog_cancel),
	                    new DismissDialogListener(this))
	            .setNegativeButton(getString(R.string.uninstall),
	                    new OpenAppSettingsListener(this)).create().show();
		}
    }
}
