/*
 * Signs in, types "for later" in compose and leaves through the left button, confirming the
 * save-as-draft dialog. It then opens the Me tab's drafts and checks there is exactly one row.
 * Tapping that row reopens compose with the text restored. Sending from there must make the text
 * account 10001's newest post on the server and leave the draft manager with no drafts.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.WBlog.activity.DraftActivityV6;
import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.MicroblogTab;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A message saved as a draft on leaving compose is listed in the Me tab's drafts and sent from there to the server. */
@RunWith(RobolectricTestRunner.class)
public class DraftJobTest {

    @Test
    public void savedDraftIsListedAndSentFromDrafts() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity compose = ComposeJobTest.openCompose(tab);
            ((EditText) compose.findViewById(R.id.wblogEditText)).setText("for later");
            SignIn.tap(compose, compose.findViewById(R.id.btn_left_text));
            // Leaving compose with text asks whether to keep it; confirming saves the draft.
            Dialog save = ShadowDialog.getLatestDialog();
            SignIn.tap(save, save.findViewById(R.id.btn_confirm));
            assertEquals(true, compose.isFinishing());

            SignIn.tap(tab, tab.findViewById(R.id.tab_profile));
            Activity me = SignIn.openCurrentTab(tab).get();
            SignIn.tap(me, me.findViewById(R.id.setting_item_draft));
            // Returns the intent of the started drafts screen, or null if none starts within 5000
            // ms.
            Intent open = SignIn.waitForActivity(DraftActivityV6.class, 5000);
            assertNotNull("the Me tab opens no drafts screen", open);
            // Robolectric starts no activity by itself, so the drafts screen is built from the
            // captured intent.
            DraftActivityV6 drafts = Robolectric.buildActivity(DraftActivityV6.class, open).setup().get();
            SignIn.run(500);
            ListView list = drafts.findViewById(R.id.listDraft);
            assertEquals(1, list.getAdapter().getCount());

            // Tapping a child view, not calling performItemClick, also proves the row is laid out
            // on screen.
            SignIn.tap(drafts, list.getChildAt(0)); // the row shows on the screen and opens the draft
            // The draft is opened for a result, so the drafts screen hears back from compose.
            Intent edit = shadowOf(drafts).getNextStartedActivityForResult().intent;
            Activity again = Robolectric.buildActivity(MicroblogNewInputV6.class, edit).setup().get();
            assertEquals("for later", ((EditText) again.findViewById(R.id.wblogEditText)).getText().toString());
            SignIn.tap(again, again.findViewById(R.id.btn_right_text));
            // await keeps polling until the supplier returns non-null, then yields that value,
            // here the newest post.
            assertEquals("for later", ComposeJobTest.await(backend, () -> ComposeJobTest.newest(backend, 10001)).content);
            // The supplier returns null while any draft remains, so this waits until sending has
            // also removed the draft.
            ComposeJobTest.await(backend, () -> MicroblogAppInterface.getInstance().getDraftManager().getDraftCount() == 0 ? true : null);
        }
    }
}
