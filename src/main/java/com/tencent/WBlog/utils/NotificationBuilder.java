/*
 * Collects notification settings through setters, then assembles an android.app.Notification in
 * build(). NORMAL type uses the standard event layout with a fallback title. PROGRESS type always
 * stays ongoing and draws a custom RemoteViews layout with an optional icon, an optional title, a
 * percent label and a progress bar. Vibration and sound are optional, and default lights are
 * always added.
 */
package com.tencent.WBlog.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;

public class NotificationBuilder {

	private boolean vibrate = false;
	private boolean sound = false;
	private boolean autoCancel = true;
	private PendingIntent contentIntent = null;
	private String title = "";
	private String contentText = "";
	/**
	 * -1 together with iconEnabled false means that, unless both setters are called, build()
	 * creates a Notification with no icon or ticker set.
	 */
	private int icon = -1;
	private boolean iconEnabled = false;
	private NotificationType type = NotificationType.NORMAL;
	/**
	 * Interpreted against maxProgress of 100 in build(). Values at or above 100 fill the bar.
	 */
	private int progress = -1;
	private int progressIcon = -1;
	private int maxProgress = 100;

	public static enum NotificationType {
		NORMAL, PROGRESS
	};

	public NotificationBuilder() {
	}

	 public void setType(NotificationType type) {
        this.type = type;
    }
	
    public void setIcon(int icon) {
        this.icon = icon;
    }
    
    public void setIconEnabled(boolean iconEnabled) {
        this.iconEnabled = iconEnabled;
    }
    
	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	public void setContentIntent(PendingIntent contentIntent) {
		this.contentIntent = contentIntent;
	}

	public void setContentText(String text) {
		this.contentText = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle(int resid) {
		// The resource is resolved right away, so later locale changes do not affect a title
		// already set.
		this.title = MicroblogAppInterface.getInstance().getString(resid);
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setProgressIcon(int progressIconResId) {
		this.progressIcon = progressIconResId;
	}

	
	public void setAutoCancel(boolean autoCancel) {
		this.autoCancel = autoCancel;
	}

	public Notification build() {

		String packageName = MicroblogAppInterface.getInstance()
				.getPackageName();

		Notification notification = null;
		
		// The icon constructor, which also sets contentText as ticker text, is used only when
		// enabled and the resource id is positive. Otherwise a bare Notification is created.
		if (this.iconEnabled && icon > 0) {
        		notification = new Notification(this.icon, contentText, System.currentTimeMillis());
        } else {
            notification = new Notification();
        }

		// NORMAL 类型的通知
		if (this.type == NotificationType.NORMAL) {
			
			// Auto-cancel removes the notification on tap. Without it, the ongoing and no-clear
			// flags keep it in the shade until it is cancelled in code.
			if (autoCancel) {
				notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
			}
			else {
				notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
				notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
			}
			
			// An empty or null title falls back to the app_name string, so NORMAL notifications
			// always show some title.
			String finalTitle = TextUtils.isEmpty(this.title) ? MicroblogAppInterface
					.getInstance().getString(R.string.app_name) : this.title;
			
	
			notification.setLatestEventInfo(MicroblogAppInterface.getInstance()
					.getApplicationContext(), finalTitle, this.contentText,
					this.contentIntent);
		}
		// PROGRESS 类型的通知
		else {
			// autoCancel is ignored for PROGRESS. Such notifications are always ongoing and cannot
			// be cleared by the user.
			notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
			notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
			RemoteViews contentView = new RemoteViews(packageName,
					R.layout.notification_progress);

			// A non-positive icon resource hides the icon view entirely, so no blank space is
			// left.
			if (progressIcon > 0) {
				contentView.setViewVisibility(R.id.notify_icon, View.VISIBLE);
				contentView.setImageViewResource(R.id.notify_icon,
						progressIcon);
			} else {

				contentView.setViewVisibility(R.id.notify_icon, View.GONE);
			}

			if (!TextUtils.isEmpty(this.title)) {
				contentView.setViewVisibility(R.id.notify_title, View.VISIBLE);
				contentView.setTextViewText(R.id.notify_title, this.title);
			} else {
				contentView.setViewVisibility(R.id.notify_title, View.GONE);
			}

			contentView.setViewVisibility(R.id.notify_percent, View.VISIBLE);
			// The label uses the raw value. Progress 45 shows "45%", and 120 shows "120%" even
			// though the bar is capped.
			contentView.setTextViewText(R.id.notify_percent, progress + "%");

			// Values past the maximum are clamped. Progress 120 sets the bar to 100 of 100, and 45
			// sets it to 45 of 100.
			if (progress >= maxProgress) {
				contentView.setProgressBar(R.id.notify_progress, maxProgress,
						maxProgress, false);
			} else {
				contentView.setProgressBar(R.id.notify_progress, maxProgress,
						progress, false);
			}

			notification.contentView = contentView;
			// The custom layout path sets contentIntent directly, because setLatestEventInfo is
			// not called for this type.
			notification.contentIntent = this.contentIntent;

		}

		if (vibrate) {
			notification.defaults |= Notification.DEFAULT_VIBRATE; //震动
		}
		if (sound) {
			notification.defaults |= Notification.DEFAULT_SOUND; //声音
		}
		// Added regardless of the vibrate and sound settings, so every built notification requests
		// the default light behavior.
		notification.defaults |= Notification.DEFAULT_LIGHTS;

		return notification;

	}

}
