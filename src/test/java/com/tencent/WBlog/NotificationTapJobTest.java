package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.intentproxy.IntentProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 30: tapping a mentions notification (its proxy link) brings the signed-in app to the messages tab. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapJobTest {

    @Test
    public void mentionsNotificationOpensMessagesTab() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            ActivityController<MicroblogTab> tab = SignIn.signIn(backend, "10001", "secret");
            // The notification's content intent, as NotificationHelper builds it for mentions.
            Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://t.qq.com/proxy/tab_at"))
                    .putExtra("push_flag", true).putExtra("change_account", false);
            Robolectric.buildActivity(IntentProxy.class, tap).setup();
            Intent open = SignIn.waitForActivity(MicroblogTab.class, 5000);
            assertEquals(1, open.getByteExtra("tab_index", (byte) -1));
            assertTrue(open.getBooleanExtra("push_flag", false));

            tab.newIntent(open);
            SignIn.run(500);
            assertEquals(1, tab.get().getTabHost().getCurrentTab());
        }
    }
}
