/*
 * Base activity that connects each screen to the app-wide MicroblogAppInterface, its message
 * dispatcher and the notification service in onCreate, and sends the user back to WBlogFirstRun on
 * resume when the process is not ready. Subclasses register intent filters through
 * registerForMission onto one shared local-broadcast receiver, which onDestroy unregisters along
 * with any open exit or confirm dialog. Key handling adds an optional menu-key exit dialog and a
 * double-press back key that exits the whole app, and touch dispatch absorbs any Throwable.
 */
package com.tencent.WBlog.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ConfirmDialog;
import com.tencent.WBlog.activity.dialog.ExitMenuDialog;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;

public class BaseFragmentActivity extends FragmentActivity implements UiEventListener {
	
    protected MicroblogAppInterface mApp;
    protected Context mContext;
    protected MessageDispatcher mEventController;
    protected final String TAG = "BaseFragmentActivity";
    protected ExitMenuDialog mExistDialog;
    protected ConfirmDialog cDialog;
    private boolean bLanguageChanged = false;
    NotificationManager mNotificationManager;
	/**
	 * Wall-clock time of the previous back press in milliseconds. It is 0 only until the first
	 * press and holds the latest press after that.
	 */
	private long preTime;
	
	protected boolean mIsFront = false;// 判断是否关心事件
    
	/** 注册接收任务结果的本地广播 */
	protected final void registerForMission(IntentFilter actionFilter)
	{
		// Every filter a subclass passes is added to the same receiver field, so the single
		// unregister call in onDestroy removes all of them.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, actionFilter);
	}
	
	protected BroadcastReceiver receiver = new EventReceiver(this);
	
	/**
	 * 处理任务完成后的回调，每个Activity自行处理
	 * */
	protected void handleEvent(Intent data)
	{	
	}
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	@Override
    public void onSaveInstanceState(Bundle outState) {
    }


	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mContext = this;
        mApp = MicroblogAppInterface.getInstance();
        mEventController = mApp.getMessageDispatcher();
        mNotificationManager = (NotificationManager)getSystemService(
                Context.NOTIFICATION_SERVICE);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        hideDialog();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
	}
		
	/**
	 * Dismisses, cancels and drops each dialog, so repeated calls do nothing and the next menu
	 * press builds a fresh exit dialog.
	 */
	private void hideDialog(){
		if (mExistDialog != null){
			mExistDialog.dismiss();
			mExistDialog.cancel();
			mExistDialog = null;
		}

		if (cDialog != null){
			cDialog.dismiss();
			cDialog.cancel();
			cDialog = null;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		mIsFront = false;
		mApp.setAppReady(false);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		//非正常进入程序时跳到初始加载页面
		if (!mApp.isProcessReady() ) {
			// The process was not started through its normal entry, so the first-run screen opens
			// with the activities above it cleared and this activity finishes, leaving mIsFront
			// false.
			Intent intent = new Intent(this, WBlogFirstRun.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.finish();
		} else {
			mIsFront = true;
			mApp.setAppReady(true);
		}
	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
	}

	@Override
	protected void onStop() {
		
		super.onStop();
	}


	@Override
	public void handleUIEvent(Message msg) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	protected void totalExit(){
		
        executeTotalExit();
	}
	
	/**
	 * Cancels every notification this app posted before asking the application interface to exit.
	 */
	private void executeTotalExit(){
	    // 清除所有的通知栏通知
        mNotificationManager.cancelAll();
		MicroblogAppInterface.getInstance().exitApp();
	}
	
	private void updateLanguage(){
		bLanguageChanged = true;
	}
	
	protected boolean menuBtnEnable() {
		return false;
	}

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	 {
		 boolean handled = false;
		 if (keyCode == KeyEvent.KEYCODE_MENU) {
			 if (menuBtnEnable()){
			    
				 // Any exit dialog still showing is dismissed before a new one replaces the
				 // reference.
				 if (mExistDialog != null){
					 mExistDialog.dismiss();
				 }
			    
				 mExistDialog = new ExitMenuDialog(this, R.style.MyDialogBgHalf);
				 mExistDialog.show();
				 mExistDialog.setListener(new TotalExitListener(this));
			 }
			 
			 // The menu key is consumed even when the exit dialog is disabled.
			 handled = true;
		 }else if (keyCode == KeyEvent.KEYCODE_BACK) {
			 
			 // The first back press only records the time and shows the double-click hint.
			 if(preTime == 0) {
				 preTime = System.currentTimeMillis();
	             WBlogUtils.showResToastWithDuration(mApp.getApplicationContext(), R.string.v6_baseframent_double_click,  true, false);
			 } else {
				 long currentTime = System.currentTimeMillis(); 
				 // Example: presses at 5000 ms and 6200 ms differ by 1200, within 1600, so the app
				 // exits. Presses at 5000 and 7000 differ by 2000, so the hint shows again and
				 // 7000 becomes the new reference.
				 if((currentTime - preTime) <= 1600) {
					 totalExit();
				 } else {
		             WBlogUtils.showResToastWithDuration(mApp.getApplicationContext(), R.string.v6_baseframent_double_click,  true,false);
				 }
				 preTime = currentTime;
			 }
			 
			 handled = true;
	     }
		 
		 // Keys other than menu and back return false without reaching the superclass handler.
		 return handled;
	 }
	 
	 
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// Any Throwable thrown while dispatching is logged, and the event is reported as
			// consumed so it does not propagate.
			return super.dispatchTouchEvent(ev);
		} catch (Throwable e) {
			e.printStackTrace();
			DebugLog.logWeiboError("dispatchTouchEvent, BaseFragmentActivity" + e.getMessage());
			return true;
		}
	}

}
