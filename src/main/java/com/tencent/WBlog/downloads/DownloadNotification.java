/*
 * Posts one status-bar notification for a download whose progress, title, status and file path are
 * read from WBlogPreferenceUtilities.Downloads. The total size is read once in the constructor,
 * while each updateNotification call rereads the current bytes and status. Status 2 builds an
 * ongoing progress view. Status 3 builds a finished notification whose caption and tap action
 * depend on whether the current bytes reached the total. A fixed id means each post replaces the
 * previous one.
 */
package com.tencent.WBlog.downloads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.WBlogTab;
import com.tencent.WBlog.utils.WBlogPreferenceUtilities;

import java.io.File;

/**
 * Shows the status bar notification for the download whose state is kept in
 * the download preferences.
 */
public class DownloadNotification
{

    private final static int NOTIFICATION_ID = 1;

    private int mTotal;

    public NotificationManager mNotificationMgr;

    private Context mContext;

    /**
     * Returns a whole-number percentage with the fraction dropped; for example, 450 of 1000 bytes
     * gives "45%". A total of zero or less returns an empty string, which avoids dividing by zero.
     */
    static private String getDownloadingText(long totalBytes, long currentBytes)
    {
        if(totalBytes <= 0)
        {
            return "";
        }
        long progress = currentBytes * 100 / totalBytes;
        return progress + "%";
    }

    /**
     * Updates the notification: a progress view while downloading, and a
     * completed or failed message once the download has finished.
     */
    public void updateNotification()
    {

        int mCurrentBytes = WBlogPreferenceUtilities.Downloads
                .getCurrentBytes(mContext);

        final String title = WBlogPreferenceUtilities.Downloads
                .getDescription(mContext);

        int mStatus = WBlogPreferenceUtilities.Downloads
                .getDownloadStatus(mContext);

        Notification n = new Notification();
        n.icon = R.drawable.ic_weibo_download;

        if(mStatus == 3)
        {
            Intent intent = new Intent();
            String caption;
            // Fewer bytes than the total counts as a failure, and tapping reopens the WBlogTab
            // activity; otherwise tapping sends a VIEW intent for the saved file with the Android
            // package MIME type.
            if(mCurrentBytes < mTotal)
            {
                caption = mContext
                        .getString(R.string.download_failed);
                intent.setClassName(mContext.getPackageName(),
                        WBlogTab.class.getName());
            }
            else
            {
                caption = mContext
                        .getString(R.string.download_completed);
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(
                        Uri.fromFile(new File(WBlogPreferenceUtilities.Downloads.getFileUri(mContext))),
                        "application/vnd.android.package-archive");
            }

            // Auto-cancel removes the notification when it is tapped, and no-clear keeps clear-all
            // from removing it.
            n.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
            n.setLatestEventInfo(mContext, title, caption,
                    PendingIntent.getActivity(mContext, 0, intent, 0));
        }
        else
        {
            if(mStatus == 2)
            {
                // The ongoing flag keeps the progress notification from being dismissed while this
                // status lasts.
                n.flags |= Notification.FLAG_ONGOING_EVENT;
                RemoteViews views = new RemoteViews(mContext.getPackageName(),
                        R.layout.status_bar_ongoing_event_progress_bar);
                views.setTextViewText(R.id.description,
                        mContext.getText(R.string.downloading));
                views.setTextViewText(R.id.title, title);
                // The bar's maximum is the total read at construction, and the current bytes are
                // refreshed on each call.
                views.setProgressBar(R.id.progress_bar, mTotal, mCurrentBytes,
                        false);
                views.setTextViewText(R.id.progress_text,
                        getDownloadingText(mTotal, mCurrentBytes));
                views.setImageViewResource(R.id.appIcon,
                        R.drawable.ic_weibo_download);
                n.contentView = views;
                // The content intent is a broadcast with action "none", so tapping the progress
                // notification does not open an activity.
                n.contentIntent = PendingIntent.getBroadcast(mContext, 0,
                        new Intent("none"), 0);
            }
        }

        mNotificationMgr.notify(NOTIFICATION_ID, n);
    }

    /**
     * Constructor
     *
     * @param ctx The context to use to obtain access to the Notification
     *            Service
     */
    DownloadNotification(Context ctx)
    {
        mContext = ctx;

        mNotificationMgr = (NotificationManager)mContext.getSystemService(
                Context.NOTIFICATION_SERVICE);

        // The total is read only here, so later changes to it in preferences are not seen by this
        // instance.
        mTotal = WBlogPreferenceUtilities.Downloads.getTotalBytes(mContext);
    }

}
