/*
 * Checks the push path from a server-side event to a system notification and back into the app,
 * and then that a notification setting silences mentions. The tab host's ActivityController is
 * kept so its lifecycle can be driven: pause and stop move the app to the background. A newIntent
 * with restart and resume brings it back. The first half writes a comment straight into the store,
 * waits for the notification, fires its content intent and follows the proxy into MicroblogTab.
 * The second half flips the setting, backgrounds the app again, posts a mention and expects no
 * notification.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MsgNotifySettingActivityV6;
import com.tencent.WBlog.activity.SettingsJobTest;
import com.tencent.WBlog.intentproxy.IntentProxy;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Push notifications. With the app signed in and in the background, another account's
 * comment on the user's message makes the server push the new-count prompt over the long
 * connection, which becomes a mentions notification; tapping it (the app's proxy link) brings the
 * app back on the Messages tab. With "all and references" switched off in the notification
 * settings, a mention gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Test
    public void notificationOpensMessagesTabUnlessSwitchedOff() throws Exception {
        try (Backend backend = Backend.start()) {
            ActivityController<MicroblogTab> tab = SignIn.signIn(backend, "10001", "secret");
            // Pausing then stopping the only visible activity is what puts the app in the
            // background before the push.
            tab.pause().stop();
            synchronized (backend.store) {
                Store.Post mine = backend.store.byId("user10001").post("my day");
                // A comment from account 10002 on 10001's post is the single mention the
                // notification text must count.
                backend.store.post(backend.store.account(10002), Store.COMMENT, "nice", mine);
            }
            // This waits up to 10000 ms for the notification to be posted.
            Notification shown = SignIn.waitForNotification(10000);
            assertEquals("New messages, 1 mentions", shown.extras.getString(Notification.EXTRA_TEXT));

            // Sending the PendingIntent only records the start on the application's shadow, and
            // the next line reads it from there.
            shown.contentIntent.send();
            Application app = RuntimeEnvironment.getApplication();
            Intent tap = shadowOf(app).getNextStartedActivity();
            // Resolving against the manifest proves the tap goes through IntentProxy rather than
            // straight to a screen.
            assertEquals(IntentProxy.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
            Robolectric.buildActivity(IntentProxy.class, tap).setup();
            // The proxy starts MicroblogTab. That intent is delivered to the existing controller
            // as a new intent, so the running tab host handles it as a return from the background.
            tab.newIntent(SignIn.waitForActivity(MicroblogTab.class, 5000)).restart().resume();
            SignIn.run(500);
            // Index 1 is the Messages tab.
            assertEquals(1, tab.get().getTabHost().getCurrentTab());

            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Clearing the manager means the final count only covers notifications posted after
            // the switch.
            manager.cancelAll();
            ActivityController<MsgNotifySettingActivityV6> settings = Robolectric.buildActivity(MsgNotifySettingActivityV6.class,
                    new Intent(tab.get(), MsgNotifySettingActivityV6.class)).setup();
            // Tapping the "Show all and references" row turns that option off.
            SignIn.tap(settings.get(), SettingsJobTest.row(settings.get().getWindow().getDecorView(), "Show all and references").findViewById(R.id.setting_item_v6));
            // Both the settings screen and the tab host are stopped, so the app is in the
            // background again for the second push.
            settings.pause().stop();
            tab.pause().stop();
            SignIn.run(500);
            synchronized (backend.store) {
                backend.store.account(10002).post("hello @user10001");
                // The unread count of 2, the earlier comment plus this mention, shows the server
                // did register the mention. So an empty notification list below is owed to the
                // setting.
                assertEquals(2, (int) backend.store.byId("user10001").unread.get(Store.MENTIONS));
            }
            // This gives any push 3000 ms to arrive before asserting that none was shown.
            SignIn.run(3000);
            assertEquals(0, shadowOf(manager).getAllNotifications().size());
        }
    }
}
