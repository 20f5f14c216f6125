/*
 * Signs in, opens the Me tab and from its header opens profile editing, which loads the nickname
 * from the server. A save with a blank nickname restores the old one. A second save then stores
 * the summary on the server. New values for both fields are then saved and checked in the store.
 * Finally the editor closes with a cancelled result and the Me tab must show the new nickname.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MyInfoEditActivity;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Me tab's header opens profile editing; Save sends the changed nickname and summary,
 * which the server keeps and the Me tab then shows; an emptied nickname is restored and not sent,
 * and saving again sends the summary edited with it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {

    @Test
    public void editedNicknameAndSummaryAreKept() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            SignIn.tap(tab, tab.findViewById(R.id.tab_profile));
            Activity me = SignIn.openCurrentTab(tab).get();
            SignIn.tap(me, me.findViewById(R.id.myinfo_headerview_area));
            // Editing is started for a result, which is handed back by hand at the end.
            ShadowActivity.IntentForResult open = shadowOf(me).getNextStartedActivityForResult();
            Activity edit = Robolectric.buildActivity(MyInfoEditActivity.class, open.intent).setup().get();
            // Time for the editor to fetch the profile before its fields are read.
            SignIn.run(2000);
            EditText nick = (EditText) edit.findViewById(R.id.edit_nickname);
            assertEquals("User10001", nick.getText().toString());

            ((EditText) edit.findViewById(R.id.infoEditText)).setText("Hello");
            // A nickname of only a space counts as emptied.
            nick.setText(" ");
            SignIn.tap(edit, edit.findViewById(R.id.headerv6_right_txt));
            SignIn.run(500);
            // The blank nickname was put back to the server's value.
            assertEquals("User10001", nick.getText().toString());
            // Saving again, with the nickname restored, sends the summary typed before.
            SignIn.tap(edit, edit.findViewById(R.id.headerv6_right_txt));
            SignIn.run(1000);
            synchronized (backend.store) {
                assertEquals("Hello", backend.store.account(10001).personal);
            }
            nick.setText("New name");
            ((EditText) edit.findViewById(R.id.infoEditText)).setText("About me");
            SignIn.tap(edit, edit.findViewById(R.id.headerv6_right_txt));
            SignIn.run(1000);
            synchronized (backend.store) {
                Store.Account account = backend.store.account(10001);
                assertEquals("New name", account.nick);
                assertEquals("About me", account.personal);
            }

            edit.finish();
            // The result is cancelled and carries no data, so the nickname shown next comes from
            // the Me tab's own reload.
            shadowOf(me).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
            SignIn.run(1500);
            assertEquals("New name", ((TextView) me.findViewById(R.id.myinfo_headerview_nick)).getText().toString());
        }
    }
}
