/*
 * Seeds one letter from account 10002 to the signed-in 10001. It then drives the Messages tab's
 * session list and the conversation screen built from the intent that list starts. Each step is
 * checked both on screen, through SignIn.shownContents, and in the backend's store under its lock.
 * The session list and message list views are kept across steps, so the final session checks run
 * on the same page that opened the conversation.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.WBlog.activity.ConversationActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.msglist.MessagePageV6;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.Backend;
import backend.Messages;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * A private message another account wrote shows in the Messages tab's sessions and opens a
 * conversation (read in the server); a reply typed there is held for the other account (blank or
 * over-long text, 140 with a half-width character counting half, is refused), a message deleted
 * there is gone from the signed-in account's copy, and the session checked under "Edit" and
 * deleted leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageJobTest {

    @Test
    public void sessionOpensConversationThatSendsAndDeletes() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a user's taps leave the screen
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account me, other;
            synchronized (backend.store) {
                me = backend.store.byId("user10001");
                other = backend.store.account(10002);
                // The only letter: from 10002 to the signed-in account.
                other.write(me, "hi there");
            }

            SignIn.tap(tab, tab.findViewById(R.id.tab_msg));
            Activity page = SignIn.openCurrentTab(tab).get();
            // Opens the private-message sessions page.
            SignIn.tap(page, page.findViewById(R.id.at_txt_anoy));
            SignIn.run(2000);
            ListView list = ((MessagePageV6) page.findViewById(R.id.anony_private_msgpage)).getListView();
            assertEquals(Collections.singletonList("hi there"), SignIn.shownContents(list));
            // The first row after the headers is the session with 10002.
            list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);

            // The conversation intent carries the other account as its acc parameter; resolving it
            // through the package manager checks that it reaches ConversationActivity.
            Intent open = shadowOf(page).getNextStartedActivity();
            assertEquals("user10002", open.getData().getQueryParameter("acc"));
            assertEquals(ConversationActivity.class.getName(), page.getPackageManager().resolveActivity(open, 0).activityInfo.name);
            Activity conversation = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
            SignIn.run(1000);
            ListView messages = ((MessagePageV6) conversation.findViewById(R.id.message_page)).getListView();
            assertEquals(Collections.singletonList("hi there"), SignIn.shownContents(messages));
            synchronized (backend.store) {
                // Opening the conversation cleared the signed-in account's unread private count on
                // the server.
                assertNull(me.unread.get(Store.PRIVATE));
            }

            EditText input = (EditText) conversation.findViewById(R.id.private_et_input);
            // 141 full-width characters count 141, one over the limit of 140.
            char[] overlong = new char[141];
            Arrays.fill(overlong, '\u4e2d'); // a full-width character counts 1, a half-width one 1/2
            String[][] refused = {{"   ", "Message cannot be empty"}, {new String(overlong), "Text is too long"}};
            // Each refused text leaves its own toast.
            for (String[] text : refused) {
                input.setText(text[0]);
                SignIn.tap(conversation, conversation.findViewById(R.id.btn_send));
                assertEquals(text[1], ShadowToast.getTextOfLatestToast());
            }
            input.setText("hello back");
            SignIn.tap(conversation, conversation.findViewById(R.id.btn_send));
            SignIn.run(2000);
            assertEquals(Arrays.asList("hi there", "hello back"), SignIn.shownContents(messages));
            synchronized (backend.store) {
                // Two letters, the first and the reply; the refused texts added none.
                assertEquals(2, backend.store.letters.size());
                Messages.Letter reply = backend.store.letters.get(1);
                assertTrue(reply.from == me && reply.to == other && reply.content.equals("hello back"));
                // The reply raises the other account's unread private count to 1.
                assertEquals(Integer.valueOf(1), other.unread.get(Store.PRIVATE));
            }

            // long press on a message, "delete", confirm: gone from this account's copy only
            messages.getOnItemLongClickListener().onItemLongClick(messages, null, messages.getHeaderViewsCount(), 0);
            // Chooses the first item, delete, from the long-press menu on the first message.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            SignIn.run(500); // the confirmation shows
            // The confirmation's positive button carries out the delete.
            SignIn.tap(ShadowDialog.getLatestDialog(), ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            SignIn.run(1000);
            assertEquals(Collections.singletonList("hello back"), SignIn.shownContents(messages));
            synchronized (backend.store) {
                // Only the signed-in account is in the first letter's deletedBy, so 10002's copy
                // stays.
                assertTrue(backend.store.letters.get(0).deletedBy.equals(Collections.singleton(me)));
            }

            // back on the sessions: "Edit" above the list, check the session, delete it
            SignIn.tap(page, ((ViewGroup) list.getChildAt(0)).getChildAt(0));
            // The session row sits just after the list's headers; with Edit on, tapping it checks
            // the session.
            SignIn.tap(page, list.getChildAt(list.getHeaderViewsCount()));
            // Deletes the checked sessions.
            SignIn.tap(page, page.findViewById(R.id.pmsg_opt_del));
            SignIn.run(1000);
            assertEquals("Conversation deleted", ShadowToast.getTextOfLatestToast());
            assertEquals(Collections.emptyList(), SignIn.shownContents(list));
            synchronized (backend.store) {
                // Deleting the session also marks the reply, the remaining letter, as deleted by
                // the signed-in account.
                assertTrue(backend.store.letters.get(1).deletedBy.contains(me));
            }
        }
    }
}
