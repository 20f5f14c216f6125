package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.manager.DraftManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** What compose sends: an empty message stays; a message or picture the backend refuses is kept as a draft. */
@RunWith(RobolectricTestRunner.class)
public class ComposeRulesTest {

    private static DraftManager drafts() {
        return MicroblogAppInterface.getInstance().getForwardManager();
    }

    /** Runs the app until the drafts store holds count drafts. */
    private static void awaitDrafts(int count) throws Exception {
        for (int i = 0; i < 100 && drafts().getDraftCount() != count; i++) {
            SignIn.run(100);
        }
        assertEquals(count, drafts().getDraftCount());
    }

    @Test
    public void emptyMessageStaysRefusedMessageOrPictureBecomesDraft() throws Exception {
        PhotoJobTest.Album.install();
        try (FakeBackend backend = FakeBackend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity compose = ComposeJobTest.openCompose(tab);
            compose.findViewById(R.id.btn_right_text).performClick();
            SignIn.run(500);
            assertFalse(compose.isFinishing());
            assertNull(backend.last(ComposeJobTest.PUBLISH));

            ((EditText) compose.findViewById(R.id.wblogEditText)).setText("refused");
            backend.json(ComposeJobTest.PUBLISH, 1, null);
            compose.findViewById(R.id.btn_right_text).performClick();
            ComposeJobTest.await(backend, ComposeJobTest.PUBLISH);
            awaitDrafts(1);
            assertEquals("refused", drafts().getAllDrafts().get(0).content);

            compose = ComposeJobTest.openCompose(tab);
            ((EditText) compose.findViewById(R.id.wblogEditText)).setText("with a picture");
            PhotoJobTest.pickPicture(compose);
            backend.json(PhotoJobTest.UPLOAD, 1, Collections.emptyMap());
            compose.findViewById(R.id.btn_right_text).performClick();
            ComposeJobTest.await(backend, PhotoJobTest.UPLOAD);
            awaitDrafts(2);
            assertEquals(1, backend.requests().stream().filter(r -> r.key.equals(ComposeJobTest.PUBLISH)).count());
        }
    }
}
