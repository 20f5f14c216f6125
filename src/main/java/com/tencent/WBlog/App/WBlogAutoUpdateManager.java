/*
 * Schedules a periodic background refresh that asks the native layer for three unread counts and
 * loads new entries for the home, mentions and private-message lists. The interval comes from the
 * "setting" preferences in minutes; invokeTimer starts the repeating task and cancelTimer,
 * screen-off events and OnDestory stop it. registerReceiver must run before unRegisterReceiver or
 * OnDestory, which unregister the same receiver. Screen changes seen while logged in go to
 * screenStateChanged, which may cancel the timer and then notifies every registered callback.
 */
package com.tencent.WBlog.App;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.service.CallbackHelper;

import java.util.Timer;
import java.util.TimerTask;

public class WBlogAutoUpdateManager  {
	private final CallbackHelper<ICallback> mCallbacks = new CallbackHelper<ICallback>();
	public CallbackHelper<ICallback> getCallbacks() {
		return mCallbacks;
	}
	
	
	private static final String TAG = "WBlogAutoUpdateManager";
	private final Context mContext;
	private UpdateTimer updatetTimer;
	private WBlogMyMsgManager mWBlogMyMsgManager;
	/**
	 * Period in milliseconds; -1 means auto-update is off and invoke schedules nothing.
	 */
	private long  nIntervals = -1;
	public WBlogAutoUpdateManager(Context context)
	{
		
		mContext = context;
		WBlogApp wblogApp = (WBlogApp) mContext.getApplicationContext();
        mWBlogMyMsgManager = wblogApp.getWBlogMyMsgManager();
        
        initTimerInterval();
        
        updatetTimer = new UpdateTimer();

	}
	
	public void registerReceiver()
	{
		final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		mReceiver = new ScreenReceiver();
		mContext.registerReceiver(mReceiver,intentFilter);
	}
	

	public void unRegisterReceiver()
	{
		updatetTimer.cancel();
		mContext.unregisterReceiver(mReceiver);
	}
	/**
	 *  initial The timer's intervals data, the setting page stores it in minutes
	 * */
	private void initTimerInterval() {
		// With the defaults, auto-update on and 5 minutes, this gives 5*60*1000 = 300000 ms; if
		// the flag is false nIntervals stays -1.
		SharedPreferences sharedPrefNew = mContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
		if(sharedPrefNew.getBoolean("isautoupdata",true))
			nIntervals = sharedPrefNew.getInt("autoupdatatime",5)*60*1000L;
	}

	public interface ICallback extends IInterface {
		public void OnScreenChanged(boolean isScreenOff);
		
		public static class Stub extends Binder implements ICallback {
			@Override
			public IBinder asBinder() {
				return this;
			}

			@Override
			public void OnScreenChanged(boolean isScreenOff) {}

		}
	}
	
	/**
	 * Cancels the task when the screen goes off, when no task is running, or when not logged in;
	 * it never restarts the timer, so a screen-on event only reaches the callbacks.
	 */
	public void screenStateChanged(boolean isScreenOff)
	{
		if(isScreenOff || !updatetTimer.getIsRunning() || JNI.currentStatus != 0)
		{
			updatetTimer.cancel();
		}
		
		final boolean screenOff = isScreenOff;
		
		mCallbacks.broadcast(new CallbackHelper.Caller<ICallback>() {
			@Override
			public void call(ICallback callback) {
				callback.OnScreenChanged(screenOff);
			}
		});
	}
	
	/**
	 *  Screen on/off status receiver.
	 */
	private BroadcastReceiver mReceiver;
	 
	class UpdateTimer 
	{
		boolean  isRunning = false;
		private TimerTask update;
		Timer timer = new Timer();
		
		public void invoke(long time)
		{
			// Cancelling first keeps at most one update task scheduled on the shared Timer.
			cancel();
			if(time != -1)
			{
				update = new UpdateTask();
				// First run comes after one full period, then it repeats every period, e.g. every
				// 300000 ms, on the Timer's own thread.
				timer.schedule(update, time , time);
				isRunning = true;	
			}
		}
		/**
		 * Cancels only the task; the Timer thread stays alive so invoke can schedule again.
		 */
		void  cancel()
		{
			if(update!=null)
			{
				update.cancel();		
				isRunning = false;	
			}
		}
		
		boolean getIsRunning()
		{
			return isRunning;
		}
		
		class  UpdateTask extends TimerTask 
		{
			@Override
			public void run() {
				WBlogAutoUpdateManager.queryAllUnReadMsgCount();				
				mWBlogMyMsgManager.LoadGap(-1, ListType.HOME);
				mWBlogMyMsgManager.LoadGap(-1, ListType.ATME);
				mWBlogMyMsgManager.LoadGap(-1, ListType.PRIVATEMSG);
			}	
		}
	}

	/**
	 *  Get the screen status, and pass it to screenStateChanged
	 * */
	class ScreenReceiver extends BroadcastReceiver 
	{
		/**
		 * Keeps its previous value when another action arrives.
		 */
		private boolean screenOff;

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
				screenOff=true;
			else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
				screenOff=false;
			// Events are forwarded only while status is 0, the logged-in state.
			if(JNI.currentStatus == 0)
			{
				screenStateChanged(screenOff);
			}
		}
	}
	public void invokeTimer()
	{
		updatetTimer.invoke(nIntervals);
	}
	/**
	 * Replaces the stored interval, so later invokeTimer() calls reuse it.
	 */
	public void invokeTimer(long timepass)
	{
		nIntervals = timepass;
		updatetTimer.invoke(nIntervals);
	}
	

	public void cancelTimer()
	{
		updatetTimer.cancel();
	}
	
	public boolean getIsAutoUpateActive()
	{
		return updatetTimer.getIsRunning();
	}
	
	/**
	 * Cancelling the Timer itself ends its thread, after which the Timer cannot schedule tasks
	 * again.
	 */
	public void OnDestory()
	{
		updatetTimer.cancel();
		updatetTimer.timer.cancel();
		mContext.unregisterReceiver(mReceiver);
	}

	
	public static void queryAllUnReadMsgCount()
	{	
		WBlogJniManager.queryUnReadMsgCountSingle((byte)6,true);
		WBlogJniManager.queryUnReadMsgCountSingle((byte)7, true);
		WBlogJniManager.queryUnReadMsgCountSingle((byte)5, true);
	}


}
