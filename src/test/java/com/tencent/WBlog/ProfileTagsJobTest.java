/*
 * Drives profile editing end to end against an in-process backend. It seeds one personal tag and
 * two career choices in the store, then opens the edit screen. It adds a tag on the personal tag
 * page through its input dialog and picks the first row on the career page. It then checks the
 * store and a newly built edit screen. Each child page is built by Robolectric from the intent the
 * edit screen started for a result, so each tap must come before that intent is read. Every store
 * read or write holds the store's lock.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.WBlog.activity.CareerTagEditActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MyInfoEditActivity;
import com.tencent.WBlog.activity.PersonalTagEditActivity;
import com.tencent.WBlog.activity.SettingsJobTest;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

import backend.Backend;
import backend.People;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Profile tags: from profile editing, the personal tags page adds a tag to the ones the server
 * holds and the career page picks one the server offers; reopened, profile editing shows both from
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTagsJobTest {

    @Test
    public void personalAndCareerTagsAreKeptAndShown() throws Exception {
        // Try-with-resources closes the backend when the test ends, including on a failed
        // assertion.
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account me;
            // The seeds go in before the edit screen opens, so its first load already sees the tag
            // and the career list.
            synchronized (backend.store) {
                me = backend.store.account(10001);
                JsonRspQueryUserInfoEntity.TagInfo reader = new JsonRspQueryUserInfoEntity.TagInfo();
                reader.id = "t1";
                reader.content = "Reader";
                reader.category = 2;
                me.profile.tags.add(reader);
                // These two entries are the rows the career page must list, and the first one,
                // "Engineer", is the one picked later.
                backend.store.editorial.put(People.CAREER_TAGS, new ArrayList<>(Arrays.asList("Engineer", "Teacher")));
            }
            // The intent is kept so the same edit screen can be rebuilt later for the reopened
            // check.
            Intent editing = SignIn.openProfileEditing(tab);
            Activity edit = Robolectric.buildActivity(MyInfoEditActivity.class, editing).setup().get();
            SignIn.run(2000);

            // The personal-tags row is found by the seeded tag's text, so it depends on the seed
            // above.
            View tags = item(edit.findViewById(R.id.myinfo_edit_noscrolistview), "Reader");
            SignIn.scrollTo(tags);
            SignIn.tap(edit, tags);
            // Robolectric records the started intent without launching it, so the test builds the
            // tag page from that intent itself.
            Activity personal = Robolectric.buildActivity(PersonalTagEditActivity.class, shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
            SignIn.run(1500);
            SignIn.tap(personal, personal.findViewById(R.id.tag_add_personal));
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tag_input_edit)).setText("Runner");
            // The tap goes to the dialog's window, because the dialog is not part of the
            // activity's view tree.
            SignIn.tap(ShadowDialog.getLatestDialog().getWindow(), ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
            SignIn.run(1000);
            // The header's right text saves the tags to the server, which leaves Reader and Runner
            // in the store.
            SignIn.tap(personal, personal.findViewById(R.id.headerv6_right_txt));
            SignIn.run(1000);

            // With no career tag set, the career row is found by its prompt text.
            View major = item(edit.findViewById(R.id.myinfo_edit_label_noslistview), "Please enter a major");
            SignIn.scrollTo(major);
            SignIn.tap(edit, major);
            Activity career = Robolectric.buildActivity(CareerTagEditActivity.class, shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
            SignIn.run(1500);
            ListView careers = career.findViewById(R.id.career_page_list);
            assertEquals(2, careers.getAdapter().getCount());
            // Clicking child 0 picks "Engineer", which the reopened screen must show.
            careers.performItemClick(careers.getChildAt(0), 0, 0);
            SignIn.run(1000);

            synchronized (backend.store) {
                // The count is 3: the seeded Reader, the added Runner and the picked Engineer.
                assertEquals(3, me.profile.tags.size());
            }
            // A new activity from the saved intent loads again from the server rather than reusing
            // the open screen's state.
            Activity reopened = Robolectric.buildActivity(MyInfoEditActivity.class, editing).setup().get();
            SignIn.run(2000);
            // The personal row shows the tags joined by a slash, with the added tag before the
            // seeded one.
            assertNotNull(item(reopened.findViewById(R.id.myinfo_edit_noscrolistview), "Runner/Reader"));
            assertNotNull(item(reopened.findViewById(R.id.myinfo_edit_label_noslistview), "Engineer"));
        }
    }

    /** The row of the list that shows the text. */
    static View item(ListView list, String text) {
        // Only attached children are searched, so a row outside the list's laid-out children is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // A non-null result from SettingsJobTest.row for the child counts as a match, and the
            // first match wins.
            if (SettingsJobTest.row(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // Null means no child matched. Callers either assert non-null or pass the row on to scroll
        // and tap.
        return null;
    }
}
