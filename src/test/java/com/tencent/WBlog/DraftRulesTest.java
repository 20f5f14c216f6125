/*
 * Saves a draft from compose, opens it again from the Me tab's drafts list and clears its text
 * before leaving. It then hands compose's result back to the drafts screen by hand. Both the draft
 * manager's count and the list's adapter must drop to zero.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A draft opened from the drafts list and emptied in compose is deleted, from the store and the list. */
@RunWith(RobolectricTestRunner.class)
public class DraftRulesTest {

    @Test
    public void draftEmptiedInComposeIsDeleted() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity compose = ComposeJobTest.openCompose(tab);
            ((EditText) compose.findViewById(R.id.wblogEditText)).setText("soon gone");
            SignIn.tap(compose, compose.findViewById(R.id.btn_left_text));
            Dialog save = ShadowDialog.getLatestDialog();
            // Confirming the leave dialog is what stores the draft.
            SignIn.tap(save, save.findViewById(R.id.btn_confirm));

            SignIn.tap(tab, tab.findViewById(R.id.tab_profile));
            Activity me = SignIn.openCurrentTab(tab).get();
            SignIn.tap(me, me.findViewById(R.id.setting_item_draft));
            DraftActivityV6 list = Robolectric.buildActivity(DraftActivityV6.class,
                    SignIn.waitForActivity(DraftActivityV6.class, 5000)).setup().get();
            SignIn.run(500);
            ListView rows = list.findViewById(R.id.listDraft);
            // Clicks position 0 with a freshly built row view and id 0, so the click does not
            // depend on the row being laid out.
            rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
            // Drafts open compose for a result, which is how the list learns of the edit.
            ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
            Activity again = Robolectric.buildActivity(MicroblogNewInputV6.class, edit.intent).setup().get();
            ((EditText) again.findViewById(R.id.wblogEditText)).setText("");
            // Leaving with the text emptied is the case under test; the draft should be deleted
            // instead of saved.
            SignIn.tap(again, again.findViewById(R.id.btn_left_text));
            // Robolectric does not deliver activity results, so compose's result code and intent
            // are forwarded to the list here.
            shadowOf(list).receiveResult(edit.intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
            assertEquals(0, MicroblogAppInterface.getInstance().getDraftManager().getDraftCount());
            assertEquals(0, rows.getAdapter().getCount());
        }
    }
}
