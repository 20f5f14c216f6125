/*
 * Main tab container: a TabActivity with three tabs (home timeline, mentions, own profile), each
 * hosted by its own activity, plus a custom bottom bar whose buttons switch tabs through setTab.
 * onCreate runs in a fixed order: exit broadcast receiver, network check, callbacks on the app's
 * managers, layout with an optional first-run tip, tabs, version check and background tasks, and
 * finally any tab jump carried by the launch intent. onNewIntent reuses that jump path or handles
 * an account switch. TabType values are shared indices into the buttons, their labels and the
 * TabHost's tab order, so all three must stay aligned. Callbacks registered in onCreate are
 * removed in onDestroy, and onResume and onPause toggle the app's ready flag.
 */
package com.tencent.WBlog.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.model.NewNumData;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.task.PushAlarmScheduler;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.wbengine.MissionRequests;

import java.util.ArrayList;

public class MicroblogTab extends TabActivity implements View.OnClickListener 
{ 
	private static final String TAG = "MicroblogTab";

	/** Tab的数量*/
	private static final int MAX_TAB_COUNT = 3;
	/** 创建Tab 用的Host*/
	private TabHost mHost;

	/** Tab本身的View*/
	private View mTabButtons[] = new RelativeLayout[MAX_TAB_COUNT];

	/** Tab上显示的文字的View*/
	private TextView [] mTabTxtArray;

    /**
     * Tab tags, also used as indicator labels; the tabs are added in this order, so tabs 0, 1 and
     * 2 line up with TabType.
     */
    static final String TAB_1 = "tab1";
    static final String TAB_2 = "tab2";
    static final String TAB_3 = "tab3";

    String lastTabName=TAB_1;

    /**
     * Collects the result of every defaultFollow call made during new-install or upgrade handling.
     */
    private ArrayList<Integer> mDefaultFollowList = new ArrayList<Integer>();

	MicroblogAppInterface mApp;
	/** 接收关闭页面的广播*/
	private BroadcastReceiver mExitAppReceiver = new MicroblogTabExitReceiver(this);
	
    View redpoint_home;
    private View redpoint_msg;
    private View redpoint_profile;
	private RelativeLayout mUserTipView;
	private Toast tipsRefresh;

    NewNumData currNewNum = null;
	private MsgCallback messageCallback = new LatestInfoCallback(this);

    int requestLocationSeq = -1;
	private PoiCallback mLocationCallback = new LocationSeqCallback(this);
	private InitCallback othermessageCallback = new LanguageChangeCallback(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    { 
        super.onCreate(savedInstanceState);
		// The exit broadcast is received only through LocalBroadcastManager, so only senders
		// inside this process reach it; it is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter("com.tencent.microblog.intent.action.EXIT_APP");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		LocalBroadcastManager.getInstance(this).registerReceiver(mExitAppReceiver, filter);
		// checkNetWork runs before mApp is assigned and does not use it; the registrations below
		// need mApp and must follow the assignment.
		checkNetWork();
		mApp = MicroblogAppInterface.getInstance();
		
		mApp.getLocationManager2().getCallbacks().register(mLocationCallback);
	
		LayoutInflater ler =  (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = ler.inflate(R.layout.microblog_tab, null);
		// The first-run tip is added on top of the content before setContentView, and only while
		// the preference reports the first entry to this screen.
		if(isShowUserTip()){
			mUserTipView = getUserTipView(true);
			if( mUserTipView != null){
				mUserTipView.setOnClickListener(new TipViewCloseListener(this));
			}
			tryAppendUserTipToView(contentView);
		}
		setContentView(contentView);
		
		redpoint_home = contentView.findViewById(R.id.home_icon_red);
        redpoint_msg = contentView.findViewById(R.id.at_icon_red);
        redpoint_profile = contentView.findViewById(R.id.profile_icon_red);
		// mHost must be set before initTabs and initTabChange, which add the tabs and the listener
		// to it. setTab also needs the arrays filled by initTabs.
		mHost = getTabHost();
		initTabs();
		initTabChange();
		checkVersion();
		//注册单例最新消息
		mApp.getMessageManager().getMsgCallbacks().register(messageCallback);
		mApp.getWeiboApiManager().getDispatcher().register(othermessageCallback);

		// Kept in a field so onPause can cancel it.
		tipsRefresh =  new Toast(this);
	    
		mApp.postToWorker(new TabStartupTask(this));

        // Home is selected explicitly so the bottom bar and the TabHost agree before jumpNotify
        // may switch to another tab.
        setTab(TabType.HOME.value);

	    delayTask();

		jumpNotify(getIntent());
	}

    private void delayTask() {
        // The upload check is posted at once; the update check is posted to the worker 2000 ms
        // later.
        mApp.postToWorker(new UploadCheckTask(this));
        mApp.postToWorkerDelayed(new UpdateCheckTask(this), 2000L);
    }

	/**
	 * Fills the button and label arrays by TabType index and adds the three tab activities in the
	 * same order. A failing addTab is printed and skipped, and the later tabs are still attempted.
	 */
	private void initTabs() 
    {
		mTabButtons[TabType.HOME.value] = findViewById(R.id.tab_home);
		mTabButtons[TabType.MSG.value] = findViewById(R.id.tab_msg);
		mTabButtons[TabType.PROFILE.value] = findViewById(R.id.tab_profile);
		
		for (View tabUIView : mTabButtons)
		{
		    tabUIView.setOnClickListener(this);
		}
		
		//添加文字显示
		mTabTxtArray = new TextView[MAX_TAB_COUNT];
        mTabTxtArray[0] = (TextView) findViewById(R.id.tab_bottom_txt_home);
        mTabTxtArray[1] = (TextView) findViewById(R.id.tab_bottom_txt_at);
        mTabTxtArray[2] = (TextView) findViewById(R.id.tab_bottom_txt_post);
		
		// 首页
		Intent intent1 = null;
		TabHost.TabSpec spec1;
		spec1 = mHost.newTabSpec(TAB_1).setIndicator(TAB_1);
		intent1 = new Intent(this,HomeMsgListActivity.class);
		spec1.setContent(intent1);
        try {
            mHost.addTab(spec1);
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		// 提到我的消息 @
		Intent intent2 = null;
		TabHost.TabSpec spec2;
		spec2 = mHost.newTabSpec(TAB_2).setIndicator(TAB_2);
		intent2 = new Intent(this,AtMsgListActivityV5.class);
		spec2.setContent(intent2);
        try {
            mHost.addTab(spec2);
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		//我的资料信息
		Intent intent3 = null;
		TabHost.TabSpec spec3;
		spec3 = mHost.newTabSpec(TAB_3).setIndicator(TAB_3);
		intent3 = new Intent(this,MyInfoActivityV6.class);
		spec3.setContent(intent3);
        try {
            mHost.addTab(spec3);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	protected void onPause() {
		// Any pending toast is cancelled, and the ready flag is cleared while this screen is not
		// in the foreground.
		tipsRefresh.cancel();
		mApp.setAppReady(false);

		super.onPause();
	}
	
	@Override
	protected void onNewIntent(Intent intent) 
	{
	    try {
	        super.onNewIntent(intent);
	        Bundle extras = intent.getExtras();
	        // On an account switch the screen goes to home, notifies account listeners with the
	        // current account's wbid and hides all three red points. Any other new intent goes
	        // through jumpNotify.
	        if (extras != null && extras.getBoolean("change_account")) {
	            DebugLog.logDebug(TAG, "[onNewIntent] ...change account...");
	            setTab(TabType.HOME.value);
	            String wbid = MicroblogAppInterface.getInstance().getAccountInfo().wbid;
	            mApp.getAccountManager().notifyListeners(wbid);
	            if (redpoint_profile != null) {
	                redpoint_profile.setVisibility(View.GONE);
	            }
	            if (redpoint_msg != null) {
	                redpoint_msg.setVisibility(View.GONE);
	            }
	            if (redpoint_home != null) {
	                redpoint_home.setVisibility(View.GONE);
	            }
	        } else {
	            jumpNotify(intent);
	        }
	    } catch (Exception e) {
	        // Every exception from handling the new intent is logged here and not propagated.
	        DebugLog.logDebugWithThrowable(TAG, "OnNewIntent failed to handle it ...Maybe it's an attack from outside...", e);
	    }
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();

		// If the process is not ready, control passes to the first-run screen with CLEAR_TOP and
		// this activity finishes. Otherwise the app is marked ready and notification clearing is
		// posted to the worker.
		if (!mApp.isProcessReady()) {
			Intent intent = new Intent(this, WBlogFirstRun.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			mApp.setAppReady(true);
			mApp.postToWorker(new ClearNotificationTask(this));	
		}
	}
	
    private void checkNetWork() {
        // Outside test mode the network-settings dialog is shown every time. In test mode only
        // type codes 4, 6, 8 and 10 show an error dialog, each with its own message; any other
        // code shows nothing.
        if (!HttpTransport.isTestMode()) {
            DialogUtils.showNetworkSettingsDialog(this);
        } else {
            switch (HttpTransport.getNetworkType()) {
                case 4:
                    DialogUtils.showNetworkErrorDialog(this, R.string.change_to_cmnet);
                    break;
                case 6:
                    DialogUtils.showNetworkErrorDialog(this, R.string.change_to_uninet);
                    break;
                case 8:
                    DialogUtils.showNetworkErrorDialog(this, R.string.change_to_3gnet);
                    break;
                case 10:
                    DialogUtils.showNetworkErrorDialog(this, R.string.change_to_ctnet);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
	protected void onDestroy()
	{
		mApp.setAppReady(false);
		// All the unregistration sits in one try block: if a step throws, the later steps are
		// skipped, but super.onDestroy still runs.
		try 
		{
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mExitAppReceiver);
		    //删除注册单例数据
			mApp.getMessageManager().getMsgCallbacks().unregister(messageCallback);
		    mApp.getWeiboApiManager().getDispatcher().unregister(othermessageCallback);
			mApp.getLocationManager2().getCallbacks().unregister(mLocationCallback);
            BackoffPoller.getInstance().cancel();
            PushAlarmScheduler.getInstance().stop();
		} 
		catch (Exception e) 
		{
            DebugLog.logDebugWithThrowable(TAG, "Home ondestroy failed..", e);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) 
	{
        int viewId = view.getId();
        // Read before setTab so a tap can tell whether the tab was already current. Tapping home
        // or mentions again refreshes it, while the profile tab refreshes on every tap.
        int lastTabIndex = mHost.getCurrentTab();

		switch (viewId) 
		{
		case R.id.tab_home:
		    setTab(TabType.HOME.value);
			// These casts depend on tab order: getCurrentActivity returns the activity of the tab
			// just selected, so each TabType slot must host the class cast to here.
			HomeMsgListActivity acHome = (HomeMsgListActivity) getCurrentActivity();
			if (acHome != null && (lastTabIndex == TabType.HOME.value)) {
			    acHome.performRefresh();
			}
			break;
		case R.id.tab_msg:
		    setTab(TabType.MSG.value);
			AtMsgListActivityV5 acMsg = (AtMsgListActivityV5) getCurrentActivity();
			if (acMsg != null && (lastTabIndex == TabType.MSG.value)) {
			    acMsg.performRefresh();
			}
	        if (redpoint_msg != null) {
	            redpoint_msg.setVisibility(View.GONE);
	        }
			break;
		case R.id.tab_profile:
            setTab(TabType.PROFILE.value);
            if (redpoint_profile != null) {
                redpoint_profile.setVisibility(View.GONE);
            }
			MyInfoActivityV6 acInfo = (MyInfoActivityV6) getCurrentActivity();
			if (acInfo != null) {
			    acInfo.performRefresh();
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * 设置Tab
	 * @param index
	 */
	private void setTab(int index) 
	{

	    // Only the button and label at index are marked selected and given the pressed colour; all
	    // the others get the normal colour.
	    final int length = mTabButtons.length;
		int color_normal_text = getResources().getColor(R.color.home_group_item) ;
		int color_press_text = getResources().getColor(R.color.microblog_setting_txt_blue) ;

		for (int i = 0; i < length; i++) 
		{
			if(i == index) 
			{
				mTabButtons[i].setSelected(true);
				mTabTxtArray[i].setTextColor(color_press_text);
			} 
			else 
			{
				mTabButtons[i].setSelected(false);
				mTabTxtArray[i].setTextColor(color_normal_text);
			}
		}
		
		//current tab must match chosen index
		if(mHost.getCurrentTab()!=index){
			mHost.setCurrentTab(index);
		}
	}
	/**
     * 显示对应TAB的提示点
     * @param tabIndex
     * @param isN  true显示，false隐藏
     */
    public void showOrHideRedPoint(int tabIndex,boolean isN) {
        // Index 0 is home, 1 is mentions and 2 is profile; other values are ignored, and views not
        // found in the layout are skipped.
        switch (tabIndex) {
            case 0:
                if (redpoint_home != null) {
                    if (isN) {
                        redpoint_home.setVisibility(View.VISIBLE);
                    } else {
                        redpoint_home.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                if (redpoint_msg != null) {
                    if (isN) {
                        redpoint_msg.setVisibility(View.VISIBLE);
                    } else {
                        redpoint_msg.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                if (redpoint_profile != null) {
                    if (isN) {
                        redpoint_profile.setVisibility(View.VISIBLE);
                    } else {
                        redpoint_profile.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

	final int checkForUpDate() {
		// Returns the result of checkUpdate unchanged.
		return MissionRequests.getInstance().checkUpdate((byte) 1);
	}
	
	final void checkForUploadData() {
		// The status listener is added in any non-release build, and in release builds only on
		// Wi-Fi; reportBoss is called in every case.
		if(!DeviceInfo.isReleaseBuild() || HttpTransport.isWifi()) {
			mApp.getWeiboApiManager().addStatusListener();
		}
		mApp.getWeiboApiManager().reportBoss();
	}

	private void checkVersion() {
        // A stored 0 is treated as a fresh install. For example, stored 0 and current 120 goes to
        // onNewInstall; stored 120 and current 120 (or lower) only refreshes the version state;
        // stored 110 and current 120 goes to onUpgrade.
        int oldVersion = mApp.getPreferenceStore().getAppVersion();
        int newVersion = DeviceInfo.getVersionCode();
        if(oldVersion != 0 && newVersion <= oldVersion) {
            mApp.getPreferenceStore().refreshVersionState();
        } else if(oldVersion == 0) {
            DebugLog.logDebug(TAG, "[checkVersion]  newInstall...");
            onNewInstall(oldVersion, newVersion);
        } else {
            DebugLog.logDebug(TAG, "[checkVersion]  upgrade...");
            onUpgrade(oldVersion, newVersion);
        }
        // Written after every branch, so the next launch with the same version code takes the
        // first branch.
        mApp.getPreferenceStore().setAppVersion(newVersion);
	}
	
	/**
	 * Differs from the new-install path by also refreshing the launcher shortcut, and by
	 * refreshing the version state first instead of last.
	 */
	private void onUpgrade(int oldVersion, int newVersion) {
		mApp.getPreferenceStore().refreshVersionState();
        WBlogUtils.showNewFeatureGuide(this,oldVersion, newVersion);
        defaultFollow(oldVersion,newVersion);
        updateShortcut();
	}
	
	private void onNewInstall(int oldVersion, int newVersion) {
		WBlogUtils.showNewFeatureGuide(this, oldVersion, newVersion);
        defaultFollow(oldVersion,newVersion);
		mApp.getPreferenceStore().refreshVersionState();

	}
	
	@Override
	public void onContentChanged() {
	    super.onContentChanged();
	}
		
	protected String getPageName() {
		return TAG;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Logs only in debug builds. Any result, whatever its codes, stores the current version
		// code and the build string "18".
		if(DeviceInfo.isDebugBuild()) {
			DebugLog.logDebug(TAG, "dev onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode + ", intent=" + intent);
		}
		int newVersion = DeviceInfo.getVersionCode();
		mApp.getPreferenceStore().setAppVersion(newVersion);
        mApp.getPreferenceStore().setAppBuild("18");
	}

	private void updateShortcut() {
    	WBlogUtils.addLauncherShortcut(this);
    	// The toast appears only while the shortcut flag is still unset; the flag is then set, so
    	// later upgrades add the shortcut silently.
    	if(!mApp.getPreferenceStore().isShortCut()) {
    		WBlogUtils.showResToastIf(mApp.getApplicationContext(), R.string.update_add_shortcut_txt, true);
    	}
    	mApp.getPreferenceStore().setShortCut(true);
    	
    }

    private void defaultFollow(int oldVersion, int newVersion) {
        int ret = mApp.getAccountManager().defaultFollow(oldVersion,newVersion);
        // The result is boxed and appended, so each call adds one entry.
        mDefaultFollowList.add(Integer.valueOf(ret));
    }

	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	final void updateLanguage() {
	}
	
	private boolean isShowUserTip() {

		// The tip is shown only while the preference reports the first entry to the tab screen.
		boolean isShowUserTip = mApp.getPreferenceStore().isTabFirstEnter();

		return isShowUserTip;
	}
	
	private RelativeLayout getUserTipView(boolean isShow) {
		RelativeLayout userTip = null;
		// Returns null when isShow is false, and callers check for null.
		if (isShow) {
			userTip = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.usertip_clickrefresh, null);
		}
		return userTip;
	}

	private void tryAppendUserTipToView(View ctView) {
		// The tip is attached only when the content root is a FrameLayout. If the tip already has
		// a parent it is detached first, because addView rejects a child that already has one.
		// bringToFront then draws it above the tab content.
		if(mUserTipView != null && ctView instanceof FrameLayout) {
			if(mUserTipView.getParent() != null){
				((FrameLayout)ctView).removeView(mUserTipView);
			}
			FrameLayout.LayoutParams lp = getTipLayoutParams();
			((FrameLayout)ctView).addView(mUserTipView, lp);
			mUserTipView.bringToFront();
		}
	}

	
	private FrameLayout.LayoutParams getTipLayoutParams() {
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		// A raw pixel margin, not scaled by screen density.
		lp.leftMargin = 40;
		
		return lp;
	}

	final void cancelTipView() {
		
		
		// Fades the tip out, hides it, clears its children and drops the reference, so later calls
		// find null and do nothing.
		if ( mUserTipView != null
				&& mUserTipView.getVisibility() != View.GONE ) {
			
			Animation a = AnimationUtils.loadAnimation(this,
					R.anim.fading_out);
			mUserTipView.startAnimation(a);
			mUserTipView.setVisibility(View.GONE);
			mUserTipView.removeAllViews();
			mUserTipView = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The first back press moves the whole task to the background instead of finishing, so the
		// tabs stay alive; repeated events go to the default handling. The menu key opens the
		// current tab activity's options menu.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(event != null && event.getRepeatCount() == 0) {
                moveTaskToBack(true);
            } else {
            	result = super.onKeyDown(keyCode, event);
            }
		} else if(keyCode == KeyEvent.KEYCODE_MENU){
					getCurrentActivity().openOptionsMenu();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void initTabChange(){
		 mHost.setOnTabChangedListener(new MicroblogTabChangeListener(this));
	}

	public void jumpNotify(Intent intent){
		try {
			Bundle bundle = intent.getExtras();
			// A jump happens only when both tab_index and fragment_index are present, and both are
			// read as bytes. MSG selects the mentions tab; any other value, PROFILE included,
			// selects home.
			if (bundle == null || !bundle.containsKey("tab_index")
					|| !bundle.containsKey("fragment_index")) {
				return;
			}
			byte tabIndex = bundle.getByte("tab_index");
			byte fragmentIndex = bundle.getByte("fragment_index");
			if (tabIndex == TabType.MSG.value) {
				setTab(TabType.MSG.value);
			} else if (tabIndex == TabType.HOME.value) {
				setTab(TabType.HOME.value);
			} else {
				setTab(TabType.HOME.value);
			}
			
	        boolean noAgain = true;
            // For a push that targets the mentions tab, noAgain turns false when the current tab
            // activity's fragment manager has no fragment list yet, and a second switch message is
            // then sent below. That activity must be a FragmentActivity for the cast.
            boolean pushNotify = bundle.containsKey("push_flag") && bundle.getBoolean("push_flag");
            if (pushNotify && tabIndex == TabType.MSG.value) {
                FragmentActivity fa = (FragmentActivity)getCurrentActivity();
                // 推送跳转时若页面的fragment尚未创建，需要再发送一次切换消息
                if(fa != null && fa.getSupportFragmentManager().getFragments() == null) {
                    noAgain = false;
                }
	        }

            // A non-negative fragment index goes as arg1 of message 1107. dispatchMessage runs the
            // handler at once on this thread instead of queueing the message.
            if (fragmentIndex >= 0) {
                Message msg = mApp.getMessageHandler().obtainMessage(1107);
                msg.arg1 = fragmentIndex;
                mApp.getMessageHandler().dispatchMessage(msg);
            }
			
            if (!noAgain) {
				Message msg = mApp.getMessageHandler().obtainMessage(1104);
				// Fragment indices 0 to 3 map to arg1 values 1007 to 1010, so index 2 gives 1009.
				// Any other index leaves arg1 at the obtainMessage default of 0, and arg2 is set
				// to 1 either way.
				switch (fragmentIndex) {
				case 0:
					msg.arg1 = 1007;
					break;
				case 1:
					msg.arg1 = 1008;
					break;
				case 2:
					msg.arg1 = 1009;
					break;
				case 3:
					msg.arg1 = 1010;
					break;
				default:
					break;
				}
				msg.arg2 = 1;
				mApp.getMessageHandler().dispatchMessage(msg);
			}
		} catch (Exception e) {
			DebugLog.logDebugWithThrowable(TAG, "jumpNotify failed to handle the extras", e);
		}
	}

	/**
	 * value is used as the index into mTabButtons, mTabTxtArray and the TabHost's tab order.
	 */
	public enum TabType {
	    HOME(0),
	    MSG(1),
	    PROFILE(2);

	    final int value;

	    TabType(final int index){
	        value = index;
	    }
	}

}
