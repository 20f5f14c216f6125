package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MsgNotifySettingActivityV6;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 30: push notifications. With the app signed in and in the background, another account's
 * message that mentions the user makes the server push the new-count prompt over the long
 * connection, which becomes a notification; with "all and references" switched off in the
 * notification settings, a mention gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Test
    public void mentionBecomesNotificationUnlessSwitchedOff() throws Exception {
        try (Backend backend = Backend.start()) {
            ActivityController<MicroblogTab> tab = SignIn.signIn(backend, "10001", "secret");
            tab.pause().stop();
            synchronized (backend.store) {
                backend.store.account(10002).post("hello @user10001");
            }
            Notification shown = SignIn.waitForNotification(10000);
            assertEquals("New messages, 1 mentions", shown.extras.getString(Notification.EXTRA_TEXT));

            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
            ActivityController<MsgNotifySettingActivityV6> settings = Robolectric.buildActivity(MsgNotifySettingActivityV6.class,
                    new Intent(tab.get(), MsgNotifySettingActivityV6.class)).setup();
            ListView switches = settings.get().findViewById(R.id.listSecond);
            View allRefer = switches.getAdapter().getView(2, null, switches);
            assertEquals("Show all and references", ((TextView) allRefer.findViewById(R.id.setting_item_v6_txt_left)).getText().toString());
            allRefer.findViewById(R.id.setting_item_v6).performClick();
            settings.pause().stop();
            SignIn.run(500);
            synchronized (backend.store) {
                backend.store.account(10002).post("again @user10001");
                assertEquals(2, (int) backend.store.byId("user10001").unread.get(Store.MENTIONS));
            }
            SignIn.run(3000);
            assertEquals(0, shadowOf(manager).getAllNotifications().size());
        }
    }
}
