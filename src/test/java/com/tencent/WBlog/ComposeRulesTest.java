/*
 * Checks two send rules of compose. The signed-in account has already posted "said before".
 * Tapping send with empty text must leave compose open. Sending that same text again must leave
 * the server with one post and the draft manager with one draft holding the text.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.manager.DraftManager;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What compose sends: an empty message stays on the screen; a message the server refuses (the
 * same text as the user's last one) is kept as a draft.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeRulesTest {

    /**
     * Drafts are read from the app-wide interface, not from the compose activity.
     */
    private static DraftManager drafts() {
        return MicroblogAppInterface.getInstance().getDraftManager();
    }

    @Test
    public void emptyMessageStaysRefusedMessageBecomesDraft() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                backend.store.account(10001).post("said before");
            }
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity compose = ComposeJobTest.openCompose(tab);
            // Send with nothing typed; half a second later compose must still be open.
            SignIn.tap(compose, compose.findViewById(R.id.btn_right_text));
            SignIn.run(500);
            assertFalse(compose.isFinishing());

            ((EditText) compose.findViewById(R.id.wblogEditText)).setText("said before");
            SignIn.tap(compose, compose.findViewById(R.id.btn_right_text));
            // Reuses await to poll the draft count; mapping any count but 1 to null keeps it
            // waiting.
            ComposeJobTest.await(backend, () -> drafts().getDraftCount() == 1 ? true : null);
            assertEquals("said before", drafts().getAllDrafts().get(0).content);
            synchronized (backend.store) {
                // Only the seeded post is held, so the server refused the repeat.
                assertEquals(1, backend.store.account(10001).posts().size());
            }
        }
    }
}
