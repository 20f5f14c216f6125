package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.MicroblogTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The detail's like button likes, then unlikes the message; its repost button sends a repost with no text. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailRulesTest {
    static final String LIKE = "/cbdata/api/setlike";

    @Test
    public void likeTogglesAndRepostNeedsNoText() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            backend.json(LIKE, 0, null);
            Activity detail = MessageDetailJobTest.openDetail(tab, MessageDetailJobTest.message(42));

            detail.findViewById(R.id.button_right).performClick();
            assertEquals("0", ComposeJobTest.await(backend, LIKE).json().getString("type"));
            assertEquals("42", backend.last(LIKE).json().getString("msgId"));
            detail.findViewById(R.id.button_right).performClick();
            for (int i = 0; i < 50 && backend.requests().stream().filter(r -> r.key.equals(LIKE)).count() < 2; i++) {
                SignIn.run(100);
            }
            assertEquals("1", backend.last(LIKE).json().getString("type"));

            detail.findViewById(R.id.button_left).performClick();
            Intent write = SignIn.waitForActivity(MicroblogNewInputV6.class, 5000);
            assertNotNull("the repost button opens no compose screen", write);
            Activity compose = Robolectric.buildActivity(MicroblogNewInputV6.class, write).setup().get();
            backend.json(ComposeJobTest.PUBLISH, 0, null);
            compose.findViewById(R.id.btn_right_text).performClick();
            FakeBackend.Request sent = ComposeJobTest.await(backend, ComposeJobTest.PUBLISH);
            assertEquals("2", sent.json().getString("postType"));
            assertEquals("42", sent.json().getString("parentMsgId"));
        }
    }
}
