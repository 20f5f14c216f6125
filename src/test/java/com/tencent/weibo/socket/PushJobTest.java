package com.tencent.weibo.socket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.intentproxy.IntentProxy;
import com.tencent.WBlog.push.PushService;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.LongPushCannon;
import com.tencent.weibo.cannon.LongPushCannonHead;
import com.tencent.weibo.cannon.LongPushNewAmountPromptRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Job 30: push notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The push service as started at boot (through the manifest's receiver). */
    private static void bootPushService(Application app) throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!start.getComponent().getClassName().equals(PushService.class.getName()));
        Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
        settle();
    }

    /** A count push (category -> count) as the long connection hands it up. */
    private static void push(Map<Integer, Integer> amount) throws InterruptedException {
        LongPushNewAmountPromptRequest counts = new LongPushNewAmountPromptRequest();
        counts.amount = new HashMap<>(amount);
        LongPushCannon push = new LongPushCannon();
        push.header = new LongPushCannonHead();
        push.header.cmd = 2;
        push.body = JceUtils.encodeStruct(counts);
        SocketConnectCommunicator.getInstance().pushListener.onLongPush(push);
        settle();
    }

    /**
     * Boot starts the push service; a count push on the long connection becomes a notification whose
     * tap opens the app's proxy, unless its category is switched off; mixed counts are joined and
     * the tap goes to the first in priority (private). One test: the app keeps NotificationHelper
     * and the long connection as process-wide singletons, which a second test's application would
     * not reach.
     */
    @Test
    public void countPushBecomesNotificationUnlessSwitchedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        bootPushService(app);
        push(Map.of(2, 3));

        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New messages, 3 mentions", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("weibo://t.qq.com/proxy/tab_at", tap.getDataString());
        assertEquals(IntentProxy.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        nm.cancelAll();
        MicroblogAppInterface.getInstance().getUserManager().setAllReferFlagV6(false);
        push(Map.of(2, 3));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        MicroblogAppInterface.getInstance().getUserManager().setAllReferFlagV6(true);
        push(Map.of(2, 2, 3, 1));
        shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("2 mentions|1 private messages", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("weibo://t.qq.com/proxy/tab_private", shadowOf(shown.contentIntent).getSavedIntent().getDataString());
    }
}
