package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.tencent.WBlog.activity.MicroblogTab;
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
 * Job 30: a comment on the user's message, pushed by the server over the long connection while the
 * app is in the background, shows as a mentions notification; tapping it (the app's proxy link)
 * brings the app back on the Messages tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapJobTest {

    @Test
    public void commentNotificationOpensMessagesTab() throws Exception {
        try (Backend backend = Backend.start()) {
            ActivityController<MicroblogTab> tab = SignIn.signIn(backend, "10001", "secret");
            tab.pause().stop();
            synchronized (backend.store) {
                Store.Post mine = backend.store.byId("user10001").post("my day");
                backend.store.post(backend.store.account(10002), Store.COMMENT, "nice", mine);
            }
            Notification shown = SignIn.waitForNotification(10000);
            assertEquals("New messages, 1 mentions", shown.extras.getString(Notification.EXTRA_TEXT));

            shown.contentIntent.send();
            Application app = RuntimeEnvironment.getApplication();
            Intent tap = shadowOf(app).getNextStartedActivity();
            assertEquals(IntentProxy.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
            Robolectric.buildActivity(IntentProxy.class, tap).setup();
            Intent open = SignIn.waitForActivity(MicroblogTab.class, 5000);
            tab.newIntent(open).restart().resume();
            SignIn.run(500);
            assertEquals(1, tab.get().getTabHost().getCurrentTab());
        }
    }
}
