package com.tencent.WBlog.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.tencent.WBlog.R;

public class NotificationUtils {
    private static final int POST_STATUS_ID = 0x7470;

    public static enum PostMsgStatus {
        Sending, Failed, Success
    };

    /**
     * Shows in the notification bar how a post goes, the status text followed by msg. One
     * notification is kept per app: each status replaces the last; it stays while sending.
     */
    public static void showPostStatus(Context context, PostMsgStatus status, String msg) {
        int text = status == PostMsgStatus.Sending ? R.string.tw_post_sending
                : status == PostMsgStatus.Success ? R.string.send_finished : R.string.send_mode_fail;
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(text))
                .setContentText(msg)
                .setOngoing(status == PostMsgStatus.Sending)
                .setAutoCancel(status != PostMsgStatus.Sending)
                .getNotification();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(POST_STATUS_ID, notification);
    }
}
