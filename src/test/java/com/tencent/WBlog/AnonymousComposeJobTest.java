/*
 * Signs in as 10001, opens the home header's menu and its anonymous option, dismisses the
 * first-time tips, then builds compose from the intent the app starts and sends a text.
 * ComposeJobTest.await keeps reading the store until a post shows up. That post is then checked as
 * held for its author and as seen by 10002. A second open of the menu checks the countdown label.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.MicroblogTab;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/**
 * Composing anonymously: the home header's menu, once the server allows it, opens compose with the
 * anonymous switch on; the message is held as anonymous with its real author, whom no other
 * account's view names, and the menu then counts down the server's wait.
 */
@RunWith(RobolectricTestRunner.class)
public class AnonymousComposeJobTest {

    @Test
    public void anonymousMessageIsHeldWithItsAuthorAndNamesNobody() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity home = SignIn.openCurrentTab(tab).get();
            SignIn.tap(home, home.findViewById(R.id.imgview_icon));
            SignIn.run(1000);
            Dialog menu = ShadowDialog.getLatestDialog();
            SignIn.tap(menu, menu.findViewById(R.id.btn_anonymous));
            Dialog tips = ShadowDialog.getLatestDialog();
            SignIn.tap(tips, tips.findViewById(R.id.tips_btn)); // the first time's tips
            // waitForActivity yields the intent the app started within 5000 ms; the compose
            // activity is then built and set up from that intent.
            Activity compose = Robolectric.buildActivity(MicroblogNewInputV6.class,
                    SignIn.waitForActivity(MicroblogNewInputV6.class, 5000)).setup().get();
            ((EditText) compose.findViewById(R.id.wblogEditText)).setText("guess who");
            SignIn.tap(compose, compose.findViewById(R.id.btn_right_text));

            // The lambda returns null while the store has no post, so await keeps polling; once
            // one exists, the newest is taken.
            Store.Post sent = ComposeJobTest.await(backend, () -> backend.store.newestFirst().isEmpty() ? null : backend.store.newestFirst().get(0));
            synchronized (backend.store) {
                Store.Account me = backend.store.byId("user10001"), other = backend.store.account(10002);
                assertTrue(sent.anonymous);
                assertEquals(me, sent.author);
                assertEquals("guess who", sent.content);
                // Seen by 10002, the message carries an author other than the real one.
                assertNotEquals(me.id, backend.store.msg(sent, other).author);
                // For 10002, the post references exactly one account, the one with id "anonymous",
                // so nothing names user10001.
                assertEquals("anonymous", backend.store.refAccounts(List.of(sent), other).get(0).id);
                assertEquals(1, backend.store.refAccounts(List.of(sent), other).size());
                // The anonymous message stays out of the author's own post list, even though it is
                // held with the author.
                assertEquals(Collections.emptyList(), me.posts());
            }

            SignIn.tap(home, home.findViewById(R.id.imgview_icon));
            SignIn.run(1000);
            String shown = ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_anonymous)).getText().toString();
            // The pattern accepts any label from 00 : 09 : 00 to 00 : 10 : 00, so a wait that has
            // already ticked down, say to 00 : 09 : 42, still passes. The label is also passed as
            // the message, so a failure shows it.
            assertTrue(shown, shown.matches("Next anonymous post in 00 : (09 : [0-5]\\d|10 : 00)"));
        }
    }
}
