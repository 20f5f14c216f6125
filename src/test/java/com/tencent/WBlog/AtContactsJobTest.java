/*
 * Exercises the @ picker reached from compose. The signed-in account follows one registered
 * account, and a second account exists unfollowed. The picker, started for a result, must list
 * only the followed account. Clicking it, confirming in the header and handing the picker's result
 * back to compose must put "@friend" into the text. Sending must make the server store that
 * account as the post's mention.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.AtContactsActivity;
import com.tencent.WBlog.activity.MicroblogTab;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The @ picker: compose's @ button lists the accounts the user follows (as the server holds
 * them); the one picked is mentioned in the message the server stores.
 */
@RunWith(RobolectricTestRunner.class)
public class AtContactsJobTest {

    @Test
    public void pickedFollowIsMentionedInThePost() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                // The picker must list this account by the nickname "Friend"; "friend" is what
                // must follow @ in the text and what byId finds below.
                backend.store.account(10001).following.add(backend.store.register(10002, "friend", "Friend"));
                // This account exists but is not followed, so its nickname User10003 must be
                // absent from the picker.
                backend.store.account(10003);
            }
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity compose = ComposeJobTest.openCompose(tab);
            SignIn.tap(compose, compose.findViewById(R.id.btnAt));
            // The request is kept so the picker's result can later be delivered to compose against
            // the same intent.
            ShadowActivity.IntentForResult asked = shadowOf(compose).getNextStartedActivityForResult();
            Activity picker = Robolectric.buildActivity(AtContactsActivity.class, asked.intent).setup().get();
            ListView list = picker.findViewById(R.id.friend_list);
            List<String> names = new ArrayList<>();
            // Polls up to 100 times, running the app 50 ms each time, until the adapter has rows.
            // A pass with rows reads each row's nickname, adding an empty string for a row without
            // one, so each name's index matches its adapter position.
            for (int i = 0; i < 100 && names.isEmpty(); i++) {
                SignIn.run(50);
                for (int row = 0; row < list.getAdapter().getCount(); row++) {
                    TextView nick = list.getAdapter().getView(row, null, list).findViewById(R.id.text_nickname);
                    names.add(nick == null ? "" : nick.getText().toString());
                }
            }
            assertTrue(names.toString(), names.contains("Friend") && !names.contains("User10003"));
            int row = names.indexOf("Friend");
            View friend = list.getAdapter().getView(row, null, list);
            // Clicks the row at Friend's index as a touch would, selecting that account.
            list.performItemClick(friend, row, list.getAdapter().getItemId(row));
            SignIn.run(500); // the header shows its Done with the count
            // Done in the header ends the picker; the next line checks this before its result is
            // passed on.
            SignIn.tap(picker, picker.findViewById(R.id.headerv6_right_txt));
            assertTrue(picker.isFinishing());
            // Robolectric does not route results between activities by itself, so the picker's
            // result code and data are handed to compose here.
            shadowOf(compose).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

            EditText text = compose.findViewById(R.id.wblogEditText);
            assertEquals("@friend", text.getText().toString().trim());
            SignIn.tap(compose, compose.findViewById(R.id.btn_right_text));
            // Polls the store until account 10001 has a post, then takes its newest one.
            Store.Post sent = ComposeJobTest.await(backend, () -> ComposeJobTest.newest(backend, 10001));
            synchronized (backend.store) {
                assertEquals(Arrays.asList(backend.store.byId("friend")), sent.mentions);
            }
        }
    }
}
