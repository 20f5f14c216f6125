/*
 * Builds and posts status-bar notifications for new-message counts, anonymous counts and server
 * push tips, using NotificationBuilder. Each show method sets the text, icon and click Intent,
 * decides whether to sound, and then hands the result to postNotification. Count and anonymous
 * notifications share the R.id.trans_id slot, so each one replaces the last; push tips use their
 * own id. Vibration is turned off in every path. Sound also needs the tone preference, daytime
 * hours and alertEnabled.
 */
package com.tencent.WBlog.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.NotificationBuilder;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.cannon.LongPushPushTipsRequest;

import java.lang.reflect.Method;

public class NotificationHelper {
	private NotificationManager notificationManager;
	private MicroblogAppInterface app;
	private static NotificationHelper instance;
	/**
	 * Never set to false within this class; every sound decision requires it.
	 */
	private boolean alertEnabled = true;

	private NotificationHelper()
	{
		app = MicroblogAppInterface.getInstance();
		notificationManager = (NotificationManager) MicroblogAppInterface.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	}
	/**
	 * Created lazily without synchronization; the constructor gets the NotificationManager from
	 * the app.
	 */
	public static NotificationHelper getInstance()
	{
		if(instance == null)
		{
			instance = new NotificationHelper();
		}
		return instance;
	}

	/**
	 * 显示提醒列表中各个计数的通知,0为无数据
	 * 
	 * @param vibrate			震动
	 * @param sound				声音
	 * @param directorCount		私信消息list个数
	 * @param mentionCount		@消息list个数
	 * @param fansCount			新听众list个数
	 */
	public void showCountNotification(boolean vibrate, boolean sound,
			int directorCount, int mentionCount, int fansCount, int praiseCount) {
		// All four counts are checked, so a praise count alone still posts.
		if(directorCount == 0 && mentionCount == 0 && fansCount == 0 && praiseCount == 0)
			return;
		// Each count above zero adds its flag: fans 1, direct 2, mention 4, praise 0x10.
		int direCountMask = 0;
		if(directorCount > 0)
			direCountMask = 2;
		if(mentionCount > 0)
			direCountMask |= 4;
		if(fansCount > 0)
			direCountMask |= 1;
		if(praiseCount > 0)
			direCountMask |= 0x10;
		
		//是否开启类型message提醒
		boolean isfilteralert = ((((int)(app.getPreferenceStore().getPushMsgType())) & direCountMask) != 0);
		
		NotificationBuilder notification = new NotificationBuilder();

		notification.setType(NotificationBuilder.NotificationType.NORMAL);
		// Here the vibrate flag gates the icon and content, not vibration, which is turned off
		// below.
		notification.setIconEnabled(vibrate);
		
		if (vibrate && isfilteralert) {
			StringBuilder sb = new StringBuilder();
			// A single flag gives a specific message, and any mix falls to the last branch.
			// Example: director 3 and mention 1 give mask 6, so the text is the mention string, a
			// bar, then the director string.
			if(direCountMask == 1)
			{
				sb.append(app.getText(com.tencent.WBlog.R.string.notifacation_new));
				sb.append(String.format(app.getText(com.tencent.WBlog.R.string.notifacation_new_fllower2).toString(), fansCount));
			}
			else if(direCountMask == 2)
				sb.append(String.format(app.getText(com.tencent.WBlog.R.string.notifacation_new_director2).toString(), directorCount));
			else if(direCountMask == 4)
			{
				sb.append(app.getText(com.tencent.WBlog.R.string.notifacation_new));
				sb.append(String.format(app.getText(com.tencent.WBlog.R.string.notifacation_new_mention2).toString(), mentionCount));
			}
			else if(direCountMask == 0x10)
			{
				sb.append(app.getText(com.tencent.WBlog.R.string.notifacation_new));
				sb.append(String.format(app.getText(com.tencent.WBlog.R.string.notifacation_new_parise).toString(), praiseCount));
			}
			else
			{
				if((direCountMask & 4) == 4)
					sb.append(String.format(app.getText(com.tencent.WBlog.R.string.notifacation_new_mention).toString(), mentionCount));
				if((direCountMask & 2) == 2)
				{
					// A bar goes before each part after the first. The parts come in the order
					// mention, direct, fans, praise.
					if(sb.length() > 0)
						sb.append("|");
					sb.append(String.format(app.getText(com.tencent.WBlog.R.string.notifacation_new_director).toString(), directorCount));
				}
				
				if((direCountMask & 1) == 1)
				{
					if(sb.length() > 0)
						sb.append("|");
					sb.append(String.format(app.getText(com.tencent.WBlog.R.string.notifacation_new_fllower).toString(), fansCount));
				}
				if((direCountMask & 0x10) == 0x10)
				{
					if(sb.length() > 0)
						sb.append("|");
					sb.append(String.format(app.getText(com.tencent.WBlog.R.string.notifacation_new_parise).toString(), praiseCount));
				}
			}

			notification.setIcon(R.drawable.icon_status);
			notification.setContentText(sb.toString());
			// The click target follows buildCountIntent's priority, so mask 6 opens the private
			// tab.
			Intent intent = buildCountIntent((direCountMask & 2) == 2,
					(direCountMask & 4) == 4,
					(direCountMask & 1) == 1,
					(direCountMask & 0x10) == 0x10);			
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Creates an PendingIntent
			PendingIntent contentIntent = PendingIntent.getActivity(MicroblogAppInterface.getInstance()
					.getApplicationContext(), 0, intent, 0);
			notification.setContentIntent(contentIntent);
		}
		
        // Computed once and used only to decide sound.
        final boolean isOutside = WBlogUtils.isOutsideDayHours();
        
        //*******是否震动***********//
        notification.setVibrate(false);
       
		//*********是否响声***************//
		notification.setSound(sound && isfilteralert && app.getPreferenceStore().isAutoUpdateTone() && !isOutside && alertEnabled);
		
		
		// The empty tag sends postNotification down the plain notify(id) path.
		postNotification(R.id.trans_id, "", notification.build());
	}
	
	public void showAnonymousNotification(boolean vibrate, boolean sound, int anonyPrivate, int anonyAtMsg){
		
		if(DebugLog.isDebugMode())
                    DebugLog.logDebug("wbsocket", "==============NotifacationMsg=======ShowNewAnonymousCountNotify==>anonyPrivate="+anonyPrivate+", anonyAtMsg = "+anonyAtMsg);
		if(anonyPrivate == 0 && anonyAtMsg == 0)
			return;
		
		NotificationBuilder notification = new NotificationBuilder();
		
		notification.setType(NotificationBuilder.NotificationType.NORMAL);
		notification.setIconEnabled(vibrate);
		
		if (vibrate) {
			StringBuilder sb = new StringBuilder();
			// When both counts are present they are shown as one total. Example: 2 private and 3 @
			// messages show 5.
			if(anonyPrivate > 0 && anonyAtMsg > 0)
			{
				sb.append(String.format(app.getText(com.tencent.WBlog.R.string.notifacation_prefix_notify_msg).toString(), (anonyPrivate + anonyAtMsg)));
			}
			else if(anonyPrivate > 0)
			{
				sb.append(String.format(app.getText(com.tencent.WBlog.R.string.notifacation_new_anonymous_private).toString(), anonyPrivate));
			}
			else if(anonyAtMsg > 0)
			{
				sb.append(String.format(app.getText(com.tencent.WBlog.R.string.notifacation_new_anonymous_atmsg).toString(), anonyAtMsg));
			}
			
			notification.setIcon(R.drawable.icon_status);
			notification.setContentText(sb.toString());
			// @ messages take priority over private ones for the click target.
			Intent intent = buildAnonymousIntent(anonyAtMsg > 0, anonyPrivate > 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Creates an PendingIntent
			PendingIntent contentIntent = PendingIntent.getActivity(MicroblogAppInterface.getInstance()
					.getApplicationContext(), 0, intent, 0);
			notification.setContentIntent(contentIntent);
		}
		
		final boolean isOutside = WBlogUtils.isOutsideDayHours();

        //*******是否震动***********//
        notification.setVibrate(false);
        
		//*********是否响声***************//
		notification.setSound(sound && app.getPreferenceStore().isAutoUpdateTone() && !isOutside && alertEnabled);
		
		postNotification(R.id.trans_id, "", notification.build());
	}
	
	public void showPushTips(LongPushPushTipsRequest data)
	{
		if(data == null)
			return;
		
		NotificationBuilder notification = new NotificationBuilder();
		
		notification.setType(NotificationBuilder.NotificationType.NORMAL);
		notification.setIcon(R.drawable.icon_status);
		notification.setIconEnabled(true);
		
		notification.setContentText(data.tips);
		notification.setTitle(data.title);
		Intent intent = buildForwardIntent(data.action);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// ONE_SHOT lets the click fire only once. UPDATE_CURRENT replaces the extras of a matching
		// PendingIntent, so the latest action is carried.
		PendingIntent contentIntent = PendingIntent.getActivity(MicroblogAppInterface.getInstance()
				.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setContentIntent(contentIntent);
		
		final boolean isOutside = WBlogUtils.isOutsideDayHours();

        //*******是否震动***********//
        notification.setVibrate(false);
        
		//*********是否响声***************//
		notification.setSound(app.getPreferenceStore().isAutoUpdateTone() && !isOutside && alertEnabled);
		
		// A separate id keeps a tip from replacing the count notification.
		postNotification(R.id.trans_pushinfo_id, "", notification.build());
	}
	
	/**
	 * 取消所有的通知
	 */
	public void cancelAll() {
		// Clears every notification this app has posted, including push tips.
		notificationManager.cancelAll();
	}
	/**
	 * 构造通知的Intent，新提醒点击跳转
	 * 
	 * @param bDirector
	 * @param bMention
	 * @param bFans
	 */
	private Intent buildCountIntent(boolean bDirector, boolean bMention,
			boolean bFans, boolean bPraise) {
		// Priority is direct, mention, fans, then praise; praise opens the same @ tab as mentions.
		// The home tab is used only when all flags are false, which showCountNotification never
		// passes.
		String url = "";
		if (bDirector) {
			url = "weibo://t.qq.com/proxy/tab_private";
		} else if (bMention) {
			url = "weibo://t.qq.com/proxy/tab_at";
		} else if (bFans) {
			url = "weibo://t.qq.com/proxy/tab_more";
		} else if(bPraise) {
			url = "weibo://t.qq.com/proxy/tab_at";
		} else {
			url = "weibo://t.qq.com/proxy/tab_home";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.putExtra("push_flag", true);
		intent.putExtra("change_account", false);
		return intent;
	}
	
	/**
	 * 构造通知的Intent,匿名提醒点击入口
	 * @param bAnonyAtMsg
	 * @param bAnonyPrivate
	 */
	private Intent buildAnonymousIntent(boolean bAnonyAtMsg, boolean bAnonyPrivate){
		String url = "";
		
		if(bAnonyAtMsg){
			url = "weibo://t.qq.com/proxy/tab_anony_at";
		}else if(bAnonyPrivate){
			url = "weibo://t.qq.com/proxy/tab_anony_private";
		}else{
			url = "weibo://t.qq.com/proxy/tab_home";
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.putExtra("push_flag", true);
		intent.putExtra("change_account", false);
		return intent;
	}
	
	private Intent buildForwardIntent(String action) {
		String url = "weibo://t.qq.com/proxy/forward";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The server-supplied action goes in an extra, while the URI stays fixed.
		intent.putExtra("microblog.intent.extra.ACTION", action);
		return intent;
	}
	
	
	public void postNotification(int id, String tag, Notification notif)
	{
		// The plain path is taken when the tag is empty, the id is not positive, or the reported
		// SDK version is below 5. An id of 0 or less then posts nothing.
		if(TextUtils.isEmpty(tag) || id <= 0 || DisplayConfig.getSdkVersion() < 5)
		{
			if(id > 0)
				notificationManager.notify(id, notif);
		}
		else
		{
			try
			{
				Class<?> notificationClass = notificationManager.getClass();
				// The tagged notify overload is found by reflection. If the lookup or the call
				// fails, the exception is printed and the notification is posted by id alone,
				// dropping the tag.
				Method postNotificationMethod = notificationClass.getDeclaredMethod("notify", new Class[] {String.class, int.class, Notification.class });
				Object params[] = new Object[3];
				params[0] = tag;
				params[1] = id;
				params[2] = notif;
				postNotificationMethod.invoke(notificationManager, params);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				notificationManager.notify(id, notif);
			}
		}
	}
	
	public void cancelNotification(String tag, int id)
	{
		// Mirrors postNotification's choice of path, so a tagged notification is cancelled only
		// when the same tag and id are given. If reflection fails, it falls back to cancel(id).
		if(TextUtils.isEmpty(tag) || id <= 0 || DisplayConfig.getSdkVersion() < 5)
		{
			if(id > 0)
				notificationManager.cancel(id);
		}
		else
		{
			try
			{
				Class<?> notificationClass = notificationManager.getClass();
				Method cancelNotificationMethod = notificationClass.getDeclaredMethod("cancel", new Class[] {String.class,  int.class});
				Object params[] = new Object[2];
				params[0] = tag;
				params[1] = id;
				cancelNotificationMethod.invoke(notificationManager, params);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				notificationManager.cancel(id);
			}
		}
	}
}
