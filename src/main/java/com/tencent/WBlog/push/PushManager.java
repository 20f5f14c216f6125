/*
 * Keeps one lazily made instance and starts or stops PushService through the application context,
 * so no activity is tied to the service calls.
 */
package com.tencent.WBlog.push;

import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.task.NotificationHelper;

/**
 * Switches the push service on and off from the settings, and clears what it has posted.
 */
public class PushManager {
    private static PushManager instance = null;

    /**
     * Synchronized so that two threads asking at once cannot each build an instance.
     */
    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void startPush() {
        Context context = MicroblogAppInterface.getInstance().getApplicationContext();
        // Starting a service that is already running does not create a second one; Android just
        // delivers the intent to it again.
        context.startService(new Intent(context, PushService.class));
    }

    public void stopPush() {
        Context context = MicroblogAppInterface.getInstance().getApplicationContext();
        context.stopService(new Intent(context, PushService.class));
    }

    public void clearNotification() {
        NotificationHelper.getInstance().cancelAll();
    }
}
