/*
 * Base screen for the app's activities. onCreate hooks an exit-app broadcast receiver, an API
 * dispatcher callback and a location callback onto the shared app object, and onDestroy removes
 * each of them again, so subclasses only override hooks such as getOtherCallback, handleEvent,
 * needCheckLogin and isShowUserTip. onResume and onPause keep mIsFront and the app-ready flag in
 * step, and onPause detects when the task's top activity belongs to another package. Key handling
 * routes the search, back and menu keys. An optional right-swipe root layout changes how finish
 * and finishLeft close the page.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ConfirmDialog;
import com.tencent.WBlog.activity.dialog.ConfirmListener;
import com.tencent.WBlog.activity.dialog.ExitMenuDialog;
import com.tencent.WBlog.component.LeftBackButtonProvider;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.SlashableLinearLayout;
import com.tencent.WBlog.component.SlashableRelativeLayout;
import com.tencent.WBlog.dialog.LoginAwareBase;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.manager.callback.InitCallbackAdapter;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.search.SearchDataSource;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.List;

public class BaseActivity extends SkinSupportActivity implements LeftBackButtonProvider {
    /**
     * Simple class name, used as the prefix of the touch-dispatch error log.
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * True between onResume and onPause; the toast helpers and BaseExListActivity's back-to-top
     * button read it.
     */
    protected boolean mIsFront = false;

    /**
     * Page type, default 1. With 0, the back key goes to onKeyBack when the page is hosted in
     * MicroblogTab, and BaseExListActivity adds the list footer height to its button margin. Any
     * other value makes the back key call finish. BaseActivityGroupController.setActivity sets 1
     * on the children it embeds.
     */
    protected byte activityType = 1;

    protected static final int ACTION_REFRESH = 0;
    protected static final int ACTION_LOADMORE = 1;
    protected MessageDispatcher mEventController;

    protected View mFooterView;

    public Context mContext;

    public boolean isFront() {
        return mIsFront;
    }
    
    private boolean bLanguageChanged = false;

    /**
     * Broadcasts matching the filter reach the shared receiver, which passes each one to
     * handleEvent; onDestroy unregisters that same receiver from the local manager.
     */
    protected final void registerForMission(IntentFilter intentFilter) {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The exit broadcast is registered with a permission string, so only senders holding that
        // permission reach onAppExit.
        IntentFilter exitFilter = new IntentFilter("com.tencent.microblog.intent.action.EXIT_APP");
        exitFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(mExitAppReceiver, exitFilter, "com.tencent.weibo.permission.ACCESS", null);

        // Kept in a field so onDestroy unregisters the same instance that is registered here.
        otherCallback = getOtherCallback();
        mApp.getWeiboApiManager().getDispatcher().register(otherCallback);
        mApp.getLocationManager2().getCallbacks().register(mLocationCallback);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mEventController = mApp.getMessageDispatcher();

        // By default getTipView returns null unless isShowUserTip is overridden to true, so the
        // dismiss-on-click listener is only attached for pages that show a tip.
        mUserTipView = getTipView();
        if (mUserTipView != null) {
            mUserTipView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    cancelTipView();
                }
            });
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    /**
     * Has no effect until setSlashFunction has stored a type-0 root.
     */
    protected void setSlashEnable(boolean value) {
        if (root != null) {
            root.setSlashEnabled(value);
        }
    }

    /**
     * 设定使用向右滑动关闭页面的效果
     * 
     * @param layout_type
     *            0表示根为SlashableRelativeLayout，1表示为SlashableLinearLayout
     * @param layoutId
     *            首个layout的id
     */
    protected void setSlashFunction(int layout_type, int layoutId) {
        // Only type 0 stores the layout in root, so finish, finishLeft, setSlashEnable and
        // setSlashBlockArea react to the swipe layout only in that case; type 1 keeps its layout
        // local. A wrong view class or a missing id throws inside the try and is ignored, leaving
        // the page without swipe-to-close.
        try {
            if (layout_type == 0) {
                root = (SlashableRelativeLayout) findViewById(layoutId);
                root.setSlashEnabled(true);
                root.setSlashListener(new BaseSlashListener(this));
            } else if (layout_type == 1) {
                SlashableLinearLayout sllLayout = (SlashableLinearLayout) findViewById(layoutId);
                sllLayout.setConsumed(true);
                sllLayout.setSlashListener(new LayoutSlashListener(this, sllLayout));
            }
        } catch (Exception e) {
        }
    }

    boolean isSlashFinishCalled = false;

    /**
     * Passes the rectangle to the swipe root's hot-rect setting; does nothing when no type-0 root
     * exists.
     */
    public void setSlashBlockArea(Rect rect) {
        if (root != null) {
            root.setHotRect(rect);
        }
    }

    /**
     * Calls Activity.finish directly, bypassing the window-animation change made in finish below.
     */
    protected void forcefinish() {
        super.finish();
    }

    // 向右滑动关闭页面
    SlashableRelativeLayout root = null;
    int requestLocationSeq = -1;

    @Override
    protected void onResume() {
        super.onResume();

        // Pages that require login go to WBlogFirstRun with CLEAR_TOP when the app process is not
        // ready, and close themselves without becoming front.
        if (needCheckLogin() && !mApp.isProcessReady()) {
            Intent intent = new Intent(this, WBlogFirstRun.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            forcefinish();
        } else {
            mIsFront = true;
            mApp.setAppReady(true);
            if (!mApp.isAppReady()) {
                this.onAppBackInfront();
            }
        }
    }
    
    /**
     * The landscape preference lets the user's orientation apply; otherwise the page is locked to
     * portrait.
     */
    protected void landScape() {
    	if(mApp.getPreferenceStore().isLandscape()){    		
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    	}
    	else{
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	}
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsFront = false;
        mApp.setAppReady(false);

        // 检测是否是退出app
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null)
            return;
        // Only the top task is fetched; if its top activity belongs to another package, the app
        // has left the foreground and onAppBackGround runs. A missing service, an empty list or a
        // null component skips the check.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty())
            return;
        ComponentName cn = runningTaskInfos.get(0).topActivity;
        if (cn != null) {
            if (!cn.getPackageName().equals(getPackageName())) {
                onAppBackGround();
            }
        }
    }

    // app moved to the background
    protected void onAppBackGround() {
        mApp.setAppReady(false);
    }
    
    /**
     * Adds the time since mApp.startTime to the stored usage total for the current uin, then
     * closes this page. For example, startTime 1,000 ms and now 61,000 ms adds 60,000 ms.
     */
    protected void onAppExit(Intent intent) {
        long keepTime = System.currentTimeMillis() - mApp.startTime;
        mApp.getPreferenceStore().addUsingTime(mApp.getUinString(), keepTime);
        forcefinish();
    }

    /**
     * Starts a new usage interval, which onAppExit later measures.
     */
    protected void onAppBackInfront() {
        mApp.startTime = System.currentTimeMillis();
        mApp.setAppReady(true);
    }

    private BroadcastReceiver mExitAppReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onAppExit(intent);
        }

    };

    /**
     * Receives the broadcasts registered through registerForMission and hands them to handleEvent,
     * which does nothing unless overridden.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context_, Intent intent) {
            handleEvent(intent);
        }
    };

    protected boolean isCanSearch() {
        return true;
    }

    public void setActivityType(byte aType) {
        activityType = aType;
    }

    protected void handleEvent(Intent intent) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The search key is always consumed. The search page opens only when the page allows
        // search and a user is logged in, with the tab chosen by getSearchTab.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            if (isCanSearch() && LoginAwareBase.isLoggedIn()) {
            	final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://t.qq.com/search"));
            	intent.putExtra("tab", getSearchTab());          	
                startActivity(intent);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Type-0 pages react only to the first back press (repeat count 0) while embedded in
            // MicroblogTab, moving the task back instead of finishing. The key is consumed in
            // every case.
            if (activityType == 0) {
                if (event.getRepeatCount() == 0 && getParent() instanceof MicroblogTab) {
                    onKeyBack();
                }
            } else {
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key is consumed whether or not the dialog is enabled. When enabled, any
            // earlier exit dialog is dismissed before a new one is shown, so mExistDialog holds at
            // most one.
            if(menuBtnEnable()){
                if (mExistDialog != null) {
                    mExistDialog.dismiss();
                }
                mExistDialog = new ExitMenuDialog(this,R.style.MyDialogBg);
                mExistDialog.show();
                mExistDialog.setListener(new ConfirmListener() {
                    public void onExitClicked() {
                        totalExit();
                    }
                });
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ordinal of the ALL data source, sent as the "tab" extra of the search intent.
     */
    protected int getSearchTab() {
        return SearchDataSource.DATA_SOURCE_TYPE.ALL.ordinal();
    }

    protected void applyFooterViewSkin() {
        // Only the first of the three drawables is applied, as the footer background.
        int[] res = getFooterViewRes();
        mSkinManager.setSkinBackground(mFooterView, res[0]);
    }

    protected int[] getFooterViewRes() {
        return new int[] { R.drawable.bg_listitem_selector, R.drawable.wb_list_cutline,
                R.drawable.bg_listitem_selector };
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in onCreate plus the local mission receiver, then drops
        // any open dialogs so they do not outlive the window.
        unregisterReceiver(mExitAppReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        mApp.getWeiboApiManager().getDispatcher().unregister(otherCallback);
        mApp.getLocationManager2().getCallbacks().unregister(mLocationCallback);

        hideDialog();
    }

    private ExitMenuDialog mExistDialog;
    private ConfirmDialog cDialog;

    /**
     * Dismisses, cancels and clears both dialogs, skipping any that is null, so a second call does
     * nothing.
     */
    private void hideDialog() {
        if (mExistDialog != null) {
            mExistDialog.dismiss();
            mExistDialog.cancel();
            mExistDialog = null;
        }
        if (cDialog != null) {
            cDialog.dismiss();
            cDialog.cancel();
            cDialog = null;
        }
    }

    protected void toast(String msg) {
        // Uses the application context and passes mIsFront to the conditional toast helper.
        WBlogUtils.showTextToastIf(mApp.getApplicationContext(), msg, mIsFront);
    }

    protected void toast(int id) {
        WBlogUtils.showResToastIf(mApp.getApplicationContext(), id, mIsFront);
    }

    ProgressDialog dialog = null;

    NotificationManager mNotificationManager;

    public void finish() {
        // With a type-0 swipe root, the window animation style is switched to anim_justIn before
        // closing; both branches then close through forcefinish.
        if (root != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.windowAnimations = R.style.anim_justIn;
            getWindow().setAttributes(lp);
            forcefinish();
        } else {
            forcefinish();
        }
    }

    public void finishLeft() {
        // With a swipe root, the layout animates itself out instead of the page finishing here.
        if (root != null) {
            root.animateSlideOut();
        } else {
            forcefinish();
        }
    }

    protected boolean onKeyBack() {
        // Inside a parent such as a tab host, the parent's task is moved back, which keeps the
        // whole group alive. Returns whether the move happened.
        Activity parent = getParent();
        if (parent != null) {
            return parent.moveTaskToBack(true);
        } else {
            return moveTaskToBack(true);
        }
    }

    protected void totalExit() {
        executeTotalExit();
    }

    private void executeTotalExit() {
        // Clears all of the app's notifications before asking the app interface to exit.
        mNotificationManager.cancelAll();
        MicroblogAppInterface.getInstance().exitApp();
    }

    /**
     * With no item the answer is false. A message's author is its account id (the wbid); in
     * anonymous modes 1 and 3 it may also be the digest of the uin.
     */
    protected boolean isLoginSelfNew(MsgItem mi) {
        if (mi == null)
            return false;
        if (mApp.isCurrentWbid(mi.author)) {
            return true;
        }
        if (mi.isAnonymous == 1 || mi.isAnonymous == 3) {
            if (mApp.isCurrentUin(mi.author)) {
                return true;
            }
        }
        return false;
    }

    protected int checkForUpDate() {
        return 0;
    }

    InitCallback otherCallback;

    /**
     * Returns a plain adapter. Subclasses override this to receive API dispatcher events, and
     * onCreate registers whatever it returns.
     */
    protected InitCallback getOtherCallback() {
        return new InitCallbackAdapter();
    }

    private PoiCallback mLocationCallback = new LocationResultCallback(this);

    public void handleUIEvent(Message msg) {
    }

    void updateLanguage() {
        bLanguageChanged = true;
    }

    protected boolean needCheckLogin() {
        return true;
    }

    
    private View mUserTipView;

    protected boolean isShowUserTip(){
    	return false;
    }
    
    protected View getTipView(){
    	return isShowUserTip() ? getUserTipView() : null;
    }
    
    protected View getUserTipView(){
    	return null;
    }
    
    protected RelativeLayout.LayoutParams getTipRelativeLayoutParams(){
    	return null;
    }
    
    protected FrameLayout.LayoutParams getTipFrameLayoutParams(){
    	return null;
    }
    
    protected void afterShowTipView(){
    	
    }
    
    final void cancelTipView(){
    	// Only a visible tip is faded out and hidden, and only then is afterShowTipView called, so
    	// repeated clicks trigger it once.
    	if(mUserTipView != null && mUserTipView.getVisibility() == View.VISIBLE){
    		mUserTipView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fading_out));
    		mUserTipView.setVisibility(View.GONE);
    		afterShowTipView();
    	}    	
    }
    
    /**
     * Copies this page's "main_type_activity" extra onto the next intent, so the next page's back
     * button shows the same tab title. A null intent is returned as null, and a missing extra
     * leaves the intent unchanged.
     */
    public Intent getBackBtnStrResIntnet(Intent intent) {
        String navBack = getIntent().getStringExtra("main_type_activity");

        if (intent != null && navBack != null) {
            intent.putExtra("main_type_activity", navBack);
        }

        return intent;
    }

    @Override
    public String getLeftBackBtnStr() {
        // Maps the extra that names the originating tab to a title string resource for the back
        // button.
        String navBack = getIntent().getStringExtra("main_type_activity");
        return getString(WBlogUtils.getTabTitleRes(navBack));
    }

	protected boolean menuBtnEnable(){
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any throwable from view touch handling is logged and swallowed, and the event is
        // reported as consumed instead of propagating out of the activity.
        try {
            return super.dispatchTouchEvent(ev);
        } catch(Throwable t) {
            t.printStackTrace();
            DebugLog.logWeiboError("dispatchTouchEvent, " + TAG + t.getMessage());
        }
        return true;
    }
}
