/*
 * Drives the home-screen widget, showing the home timeline one message at a time. getLatestMsgs()
 * fills recentMsgs through JNI, and update() draws the message at msgIndex, then queues a handler
 * message that advances the index and redraws every 10 seconds. enableUpdate() registers the
 * prev/next broadcast receiver and the native message callback, both of which move msgIndex or
 * reload the list before calling update(); disableUpdate() undoes this. Each draw builds fresh
 * RemoteViews and pushes them to every instance of WBlogAppWidgetProvider. With no login the
 * widget shows a hint that opens WBlogLogin, and with no messages it shows a hint that opens
 * MicroblogTab.
 */
package com.tencent.WBlog.manager;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.activity.MicroBlogInput;
import com.tencent.WBlog.activity.WBlogLogin;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.appwidget.WBlogAppWidgetProvider;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WBlogMsgType;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public final class WBlogWidgetManager
{
	private static final String TAG = "WBlogWidgetManager";
	
	/**
	 * Used both as the action of the prev/next PendingIntents and as the receiver's filter, so the
	 * two must stay equal.
	 */
	static final String ACTION_WIDGET_CONTROL = "WBlogAppWidgetControl";
	private static final int REFRESH_TIMEOUT = 10 * 1000;
	
	/**
	 * The only handler message; each one advances the carousel by one message.
	 */
	private static final int MESSAGE_REFRESH = 1;
	
	private final Context mContext;
	
	private final WBlogApp mWBlogApp;
	private final WBlogJniManager mWBlogJniManager;
	private final WBlogAvatarManager mWBlogAvatarManager;

	/**
	 * Tracks whether the receiver and callback are registered, so repeated enable or disable calls
	 * register or unregister only once.
	 */
	private boolean mHasEnabled = false;
    
	/**
	 * Only used by setUin() to ignore a repeated account.
	 */
	private long mUin = 0;
	
    /**
     * An empty list is the signal for update() to reload from JNI.
     */
    private List<WeiboMsg> recentMsgs = new ArrayList<WeiboMsg>();
    /**
     * May briefly fall outside the list after ++ or --; update() wraps it before use.
     */
    private int msgIndex = 0;

    public WBlogWidgetManager(Context context)
    {
    	mContext = context;
    	mWBlogApp = (WBlogApp) mContext.getApplicationContext();
    	mWBlogJniManager = mWBlogApp.getWBlogJniManager();
    	mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
    }
    
	/**
	 * Asks JNI for up to 60 home-list message ids, resolves each through Utilities.queryMsg, skips
	 * ids that resolve to null and stops at 30 messages. For example, if 60 ids come back and 5
	 * don't resolve, the first 30 that do resolve are kept.
	 */
	private void getLatestMsgs()
	{
		Bundle rs = new Bundle();
		if (!JNI.GetLatestMsg(ListType.HOME.value(), 60, rs))
        {
            DebugLog.logDebug(TAG, "getLatestMsgs in Home Faild!");
        }
		else
		{
        	// The list is cleared only after JNI succeeds, so a failed call keeps the messages
        	// already shown.
        	recentMsgs.clear();
        	long[] arMsg = (long[]) rs.getSerializable("arMsg");
        	WeiboMsg msg = null;
        	if(arMsg != null)
	        	for (int i=0; i < arMsg.length && recentMsgs.size() != 30; ++i)
	        	{
	        		msg = Utilities.queryMsg(arMsg[i]);
	        		if (msg != null)
	        			recentMsgs.add(msg);
	        	}
		}
	}
	
	/**
	 * Cancels the pending tick first, so at most one refresh message is ever queued. The index
	 * wraps in both directions: with 30 messages, index 30 becomes 0 and index -1 becomes 29.
	 */
	private void update()
	{
		mHandler.removeMessages(MESSAGE_REFRESH);

		if (recentMsgs.size() == 0)
		{
			getLatestMsgs();
			// When the reload is still empty, the no-message state is drawn and no tick is queued,
			// so rotation stops until something calls update() again.
			if (recentMsgs.size() == 0)
			{
				updateNoneMsg();
				return;
			}
			
			// A freshly loaded list always starts at its first message.
			msgIndex = 0;
		}
		else if (msgIndex >= recentMsgs.size())
        {
        	msgIndex = 0;
        }
        else if (msgIndex < 0)
        {
        	msgIndex = recentMsgs.size() - 1;
        }

		DebugLog.logDebug(TAG, "update: index = " + msgIndex);
		
		RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.wblog_appwidget);
		updateViews(views);
		
		ComponentName wblogWidget = new ComponentName(mContext, WBlogAppWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
		// Updating by ComponentName applies the same views to every placed instance of this
		// widget.
		manager.updateAppWidget(wblogWidget, views);
		
		// The handler increments msgIndex and calls back here, which is what rotates the messages.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_REFRESH), REFRESH_TIMEOUT);
	}

	/**
	 * Shows the hint text in place of a message, and every click opens MicroblogTab. Clearing the list
	 * makes the next update() reload.
	 */
	private void updateNoneMsg()
	{
		// No tick is queued again here, so the auto-advance stops in this state.
		mHandler.removeMessages(MESSAGE_REFRESH);
		
		RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.wblog_appwidget);
		
		views.setViewVisibility(R.id.msgBody, View.GONE);
		views.setViewVisibility(R.id.unloginHint, View.VISIBLE);
		views.setTextViewText(R.id.unloginHint, mContext.getString(R.string.unloginHint));
		
		Intent intent = new Intent(mContext, MicroblogTab.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.btnWrite, pendingIntent);
        views.setOnClickPendingIntent(R.id.btnEdit, pendingIntent);
		
		Intent toMainHint = new Intent(mContext, MicroblogTab.class);
        // Both intents are identical, so only their request codes, 0 and 1, keep the two
        // PendingIntents apart.
        PendingIntent pToMainHint = PendingIntent.getActivity(mContext, 1, toMainHint, 0);
        views.setOnClickPendingIntent(R.id.unloginHint, pToMainHint);
		
        // Clearing the list makes the next update() reload from JNI.
        recentMsgs.clear();
        views.setTextViewText(R.id.msgIndex, "0/0");
        
		ComponentName wblogWidget = new ComponentName(mContext, WBlogAppWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
		manager.updateAppWidget(wblogWidget, views);
	}
	
	/**
	 * Same layout as the no-message state, but every click opens WBlogLogin instead, and the
	 * cached messages are dropped.
	 */
	private void updateUnLogin()
	{
		mHandler.removeMessages(MESSAGE_REFRESH);
		
		RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.wblog_appwidget);
		
		views.setViewVisibility(R.id.msgBody, View.GONE);
		views.setViewVisibility(R.id.unloginHint, View.VISIBLE);
		views.setTextViewText(R.id.unloginHint, mContext.getString(R.string.unloginHint));
		
		Intent intent = new Intent(mContext, WBlogLogin.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.btnWrite, pendingIntent);
        views.setOnClickPendingIntent(R.id.btnEdit, pendingIntent);
		
		Intent toMainHint = new Intent(mContext, WBlogLogin.class);
        PendingIntent pToMainHint = PendingIntent.getActivity(mContext, 1, toMainHint, 0);
        views.setOnClickPendingIntent(R.id.unloginHint, pToMainHint);
		
        recentMsgs.clear();
        views.setTextViewText(R.id.msgIndex, "0/0");
        
		ComponentName wblogWidget = new ComponentName(mContext, WBlogAppWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
		manager.updateAppWidget(wblogWidget, views);
	}
	
	/**
	 * Fills the message area and binds all click actions. update() calls this only with a
	 * non-empty list and msgIndex already wrapped into range.
	 */
	private void updateViews(RemoteViews views)
	{
		views.setViewVisibility(R.id.msgBody, View.VISIBLE);
		views.setViewVisibility(R.id.unloginHint, View.GONE);
		
		if (recentMsgs.size() == 0)
		{
			views.setTextViewText(R.id.msgIndex, "0/0");
			views.setViewVisibility(R.id.msgBody, View.INVISIBLE);
		}
		else
		{
			final WeiboMsg msg = recentMsgs.get(msgIndex);

			views.setImageViewBitmap(R.id.HeadImage, 
							mWBlogAvatarManager.getAvatarImageWithDefault(msg.uin_new));

	        views.setTextViewText(R.id.Id, msg.nick_new);
	        views.setTextViewText(R.id.Time, Utilities.getTimeDesc(mContext, msg.time_new));
	        
	        // INVISIBLE rather than GONE, so the icon's space is kept either way.
	        if(msg.containpic)
	        	views.setViewVisibility(R.id.PicIcon, View.VISIBLE);
	        else
	        	views.setViewVisibility(R.id.PicIcon, View.INVISIBLE);
	        
	        views.setTextViewText(R.id.Content, msg.content_new);
	        
	        // The reposted-original block shows only when msgid_old isn't -1 and nick_old is
	        // non-empty; otherwise its views are GONE and the separator is INVISIBLE.
	        if (-1 != msg.msgid_old && msg.nick_old != null && !msg.nick_old.equals(""))
	        {
	        	views.setViewVisibility(R.id.Seperator, View.VISIBLE);
	        	views.setViewVisibility(R.id.OringalId, View.VISIBLE);
	        	views.setViewVisibility(R.id.OringalContent, View.VISIBLE);
	        	
	        	views.setTextViewText(R.id.OringalId, msg.nick_old);
	        	views.setTextViewText(R.id.OringalContent, msg.content_old);
	        }
	        else
	        {
	        	views.setViewVisibility(R.id.Seperator, View.INVISIBLE);
	        	views.setViewVisibility(R.id.OringalId, View.GONE);
	        	views.setViewVisibility(R.id.OringalContent, View.GONE);
	        }
	        
	        // Shown 1-based: index 0 of 30 messages reads "1/30".
	        views.setTextViewText(R.id.msgIndex, 
	        		   String.valueOf(msgIndex+1) + "/" + recentMsgs.size());
		}
        
        // action
        Intent addMsgIntent = new Intent(mContext, MicroBlogInput.class);
        addMsgIntent.putExtra("draft_type", WBlogMsgType.ORIGINAL.ordinal());
        // Request code 0 here doesn't clash with the prev broadcast's code 0, because one is an
        // activity PendingIntent and the other a broadcast.
        PendingIntent pAddMsgIntent = PendingIntent.getActivity(mContext, 0, addMsgIntent, 0);
        views.setOnClickPendingIntent(R.id.btnEdit, pAddMsgIntent);
        views.setOnClickPendingIntent(R.id.btnWrite, pAddMsgIntent);

        Intent intent = new Intent(mContext, MicroblogTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 1, intent, 0);
        views.setOnClickPendingIntent(R.id.msgBody, pendingIntent);
        
        Intent intentPrev = new Intent();
        intentPrev.setAction(ACTION_WIDGET_CONTROL);
        intentPrev.putExtra("command", "prev");
        PendingIntent pIntetnPrev = PendingIntent.getBroadcast(mContext, 0, intentPrev, 0);
        views.setOnClickPendingIntent(R.id.btnPrev, pIntetnPrev);

        Intent intentNext = new Intent();
        intentNext.setAction(ACTION_WIDGET_CONTROL);
        intentNext.putExtra("command", "next");
        // The prev and next intents differ only in their "command" extra, which PendingIntent
        // matching ignores, so the distinct request codes 0 and 1 are what keep them separate.
        PendingIntent pIntentNext = PendingIntent.getBroadcast(mContext, 1, intentNext, 0);
        views.setOnClickPendingIntent(R.id.btnNext, pIntentNext);
	}
	
	/**
	 * Handles the 10-second tick: it steps to the next message, and update() wraps the index and
	 * queues the following tick.
	 */
	private final Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MESSAGE_REFRESH:
				{
					msgIndex++;
					update();
				}
				break;
			}
		}
	};
	
    /**
     * Handles the widget's prev/next buttons. Pressing prev at index 0 gives -1, which update()
     * turns into the last message.
     */
    private final BroadcastReceiver mWidgetReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if (ACTION_WIDGET_CONTROL.equals(intent.getAction()))
			{
				String command = intent.getStringExtra("command");

				if ("prev".equalsIgnoreCase(command))
				{
					msgIndex--;
					update();
				}
				else if ("next".equalsIgnoreCase(command))
				{	
					msgIndex++;
					update();
				}
			}
		}
	};
	
	/**
	 * Native message events trigger a reload of the list and a redraw of the widget.
	 */
	private IMessageCallback mMessageCallback = new IMessageCallback.Stub()
	{
		@Override
		public void onPublishResult(long msgId, int data, Bundle bundle)
		{
			// When currentStatus is 0, the list is reloaded and redrawn; otherwise it asks JNI to
			// refresh the home page.
			if (JNI.currentStatus == 0)
			{
				getLatestMsgs();
				update();
			}
			else
			{
				JNI.UpdateHomePageMsg(0, (short)10, 0, 0);
			}
		}

		@Override
		public void onDeleteResult(long msgId, int data)
		{
			getLatestMsgs();
			update();
		}

		@Override
		public void onHomeUpdated(int type, int count, boolean finishLoading)
		{
			// Reloads only while finishLoading is false.
			if (!finishLoading)
			{
				getLatestMsgs();
				update();
			}
		}
	};
	
	/**
	 * Always cancels the pending tick. Unregistering happens only when registered, because
	 * Context.unregisterReceiver throws for a receiver that isn't registered.
	 */
	public void disableUpdate()
	{
		mHandler.removeMessages(MESSAGE_REFRESH);
		
		if (mHasEnabled)
		{
			mHasEnabled = false;
			
            mContext.unregisterReceiver(mWidgetReceiver);
			
			mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
		}
	}
	
    /**
     * Registers the callback and receiver once, then draws according to the account state. When
     * getUin() is 0 with no default account, the login hint is shown. With a default account it
     * calls ensureLogined() and draws nothing now.
     */
    public void enableUpdate()
    {
    	if(!mHasEnabled)
        {
			mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);
			
        	mContext.registerReceiver(mWidgetReceiver, new IntentFilter(ACTION_WIDGET_CONTROL) {
			});
        	mHasEnabled = true;
        }
    	
		if (0 == mWBlogApp.getUin())
		{
			if (mWBlogApp.getWBlogAccountInfoManager().getDefaultAccount() == null)
				updateUnLogin();
			else
				mWBlogApp.ensureLogined();
		}
		else
			update();
    }

	/**
	 * A new uin drops the cached messages so the next draw reloads for that account. The widget is
	 * refreshed only when at least one instance is placed on the home screen.
	 */
	public void setUin(long uin)
	{
		if (mUin == uin)
		{
			DebugLog.logWarn(TAG, "setUin:uin " + uin + " is equal");
			return;
		}
		
		mUin = uin;
		
		recentMsgs.clear();

		AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
		ComponentName wblogWidget = new ComponentName(mContext, WBlogAppWidgetProvider.class);
		int[] appWidgetIds = manager.getAppWidgetIds(wblogWidget);
		if (appWidgetIds.length > 0)
		{
			enableUpdate();
		}
	}
	
}
