package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.MicroblogTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: a message typed into the compose screen, opened from the home header, is published. */
@RunWith(RobolectricTestRunner.class)
public class ComposeJobTest {
    static final String PUBLISH = "/cbdata/api/publishMessage";

    /** Opens the compose screen as the home header's write button and its menu do. */
    static Activity openCompose(MicroblogTab tab) throws Exception {
        Activity home = SignIn.openCurrentTab(tab).get();
        home.findViewById(R.id.imgview_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_name).performClick();
        Intent write = SignIn.waitForActivity(MicroblogNewInputV6.class, 5000);
        assertNotNull("the menu opens no compose screen", write);
        return Robolectric.buildActivity(MicroblogNewInputV6.class, write).setup().get();
    }

    /** Runs the app until the backend has a request for key, which it returns. */
    static FakeBackend.Request await(FakeBackend backend, String key) throws Exception {
        for (int i = 0; i < 100 && backend.last(key) == null; i++) {
            SignIn.run(100);
        }
        assertNotNull("no request " + key, backend.last(key));
        return backend.last(key);
    }

    @Test
    public void typedMessageIsPublished() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            backend.json(PUBLISH, 0, null);
            Activity compose = openCompose(tab);
            ((EditText) compose.findViewById(R.id.wblogEditText)).setText("hello from compose");
            compose.findViewById(R.id.btn_right_text).performClick();
            assertEquals(true, compose.isFinishing());
            FakeBackend.Request sent = await(backend, PUBLISH);
            assertEquals("hello from compose", sent.json().getString("content"));
            assertEquals("0", sent.json().getString("postType"));
        }
    }
}
