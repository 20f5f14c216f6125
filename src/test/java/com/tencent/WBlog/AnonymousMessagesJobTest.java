/*
 * Seeds the store directly under its lock, then walks the Messages tab. Pages are reached by index
 * through MsgListPagerAdapter: 0 is @me, 2 is the anonymous reminders and 3 is the anonymous
 * sessions. Each UI step is followed by a check on the store field it must change: unread,
 * cleared, dismissed, deletedBy or shieldedBy. The session list view is kept from before the
 * conversation opens, so the final step acts on it again without reopening the page.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.ConversationActivityV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgListPagerAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.Anonymous;
import backend.Backend;
import backend.Messages;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * The Messages tab's anonymous side: another account's anonymous mention shows in the anonymous reminders
 * (their unread count clears in the server) and not in @me; a tap on one opens the message and
 * clears its new-comment count in the server; the batch-edit button below them opens the edit
 * bar; a letter another account wrote to the author of the user's anonymous message shows in the
 * anonymous sessions and, after the first-time tips, in its conversation (read in the server); a
 * reply typed there is held for that account.
 */
@RunWith(RobolectricTestRunner.class)
public class AnonymousMessagesJobTest {

    @Test
    public void anonymousRemindersAndConversation() throws Exception {
        // Touch mode is set before any activity is built, so views behave as after a touch rather
        // than as under key navigation.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account me, other;
            Store.Post guess;
            synchronized (backend.store) {
                me = backend.store.byId("user10001");
                other = backend.store.account(10002);
                // The mention of user10001 in this anonymous post by 10002 is what places it among
                // 10001's anonymous reminders.
                guess = backend.store.post(other, Store.ORIGINAL, "guess who @user10001", null, true);
                // A comment by 10003 on that post gives it the one new comment that the reminder
                // later shows and the tap clears.
                backend.store.post(backend.store.account(10003), Store.COMMENT, "me too", guess);
                Store.Post secret = backend.store.post(me, Store.ORIGINAL, "my secret", null, true);
                backend.store.anonymous.write(other, secret, "I know it");
                // Map equality means any extra unread kind, or any count other than 1, fails here.
                assertEquals(Map.of(Store.ANONYMOUS_REMIND, 1, Store.ANONYMOUS_PRIVATE, 1), me.unread);
            }

            SignIn.tap(tab, tab.findViewById(R.id.tab_msg));
            Activity page = SignIn.openCurrentTab(tab).get();
            MsgListPagerAdapter pages = (MsgListPagerAdapter) ((ViewPager) page.findViewById(R.id.atmsgv5_viewpager)).getAdapter();
            SignIn.run(1500);
            // The @me page must stay empty, because the anonymous mention belongs only in the
            // reminders.
            assertEquals(Collections.emptyList(), SignIn.shownContents(pages.getFragmentAt(0).getView()));
            SignIn.tap(page, page.findViewById(R.id.at_txt_private));
            SignIn.run(2000);
            // The stored text says @user10001, but the page shows the display name User10001.
            assertEquals(Collections.singletonList("guess who @User10001"), SignIn.shownContents(pages.getFragmentAt(2).getView()));
            synchronized (backend.store) {
                // Viewing the reminders removes the unread key entirely; a count left at 0 would
                // fail this null check.
                assertNull(me.unread.get(Store.ANONYMOUS_REMIND));
            }
            ListView reminders = ((MessagePageV6) pages.getFragmentAt(2).getView().findViewById(R.id.anony_atmsg_msgpage)).getListView();

            // the batch-edit button shows below the reminders: a tap opens the edit bar, cancel closes it
            View editBar = pages.getFragmentAt(2).getView().findViewById(R.id.atmsg_opt_area);
            // The edit button lives in the adapter's last item, a footer whose first child is the
            // text view.
            View footer = reminders.getAdapter().getView(reminders.getAdapter().getCount() - 1, null, reminders);
            TextView edit = (TextView) ((ViewGroup) footer).getChildAt(0);
            assertEquals(page.getString(R.string.userinfo_v6_btn_edit), edit.getText().toString());
            SignIn.tap(page, edit);
            assertEquals(View.VISIBLE, editBar.getVisibility());
            SignIn.tap(page, editBar.findViewById(R.id.atmsg_opt_cancel));
            assertEquals(View.GONE, editBar.getVisibility());

            // a tap on the reminder clears its "+1 comment" (in the server too) and opens the anonymous message
            View reminder = reminders.getChildAt(reminders.getHeaderViewsCount());
            assertEquals(View.VISIBLE, reminder.findViewById(R.id.txt_tips2).getVisibility());
            reminders.performItemClick(reminder, reminders.getHeaderViewsCount(), 0);
            // The detail screen is built from the intent the item click started from the page.
            Activity detail = MessageDetailJobTest.startDetail(shadowOf(page).getNextStartedActivity());
            assertEquals(Arrays.asList("guess who @User10001", "me too"), MessageDetailJobTest.texts(detail));
            synchronized (backend.store) {
                // cleared maps account, then post, to three counts. Only the middle one reads 1,
                // matching the single comment by 10003.
                assertArrayEquals(new int[] {0, 1, 0}, backend.store.anonymous.cleared.get(me).get(guess));
            }
            // Context menu, first item, then the positive button of the confirmation: this
            // dismisses the reminder, so the list empties and the store records one dismissal.
            reminders.showContextMenuForChild(reminders.getChildAt(reminders.getHeaderViewsCount()));
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            SignIn.run(500); // the confirmation shows
            SignIn.tap(ShadowDialog.getLatestDialog(), ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            SignIn.run(1000);
            assertEquals(Collections.emptyList(), SignIn.shownContents(reminders));
            synchronized (backend.store) {
                assertEquals(1, backend.store.anonymous.dismissed.get(me).size());
            }

            SignIn.tap(page, page.findViewById(R.id.at_txt_private_anoy));
            SignIn.run(2000);
            ListView sessions = ((MessagePageV6) pages.getFragmentAt(3).getView().findViewById(R.id.anony_private_msgpage)).getListView();
            // The session list shows the letter from 10002 to the author of the anonymous "my
            // secret".
            assertEquals(Collections.singletonList("I know it"), SignIn.shownContents(sessions));
            sessions.performItemClick(sessions.getChildAt(sessions.getHeaderViewsCount()), sessions.getHeaderViewsCount(), 0);
            SignIn.run(500); // the first time's tips show
            SignIn.tap(ShadowDialog.getLatestDialog(), ShadowDialog.getLatestDialog().findViewById(R.id.tips_btn));

            // Dismissing the tips is what starts the conversation, so its intent is taken only
            // after that tap.
            Intent open = shadowOf(page).getNextStartedActivity();
            assertEquals(ConversationActivityV6.class.getName(), open.getComponent().getClassName());
            Activity conversation = Robolectric.buildActivity(ConversationActivityV6.class, open).setup().get();
            SignIn.run(1500);
            ListView messages = ((MessagePageV6) conversation.findViewById(R.id.message_page)).getListView();
            assertEquals(Collections.singletonList("I know it"), SignIn.shownContents(messages));
            synchronized (backend.store) {
                // Opening the conversation marks the anonymous letter read, so the key disappears.
                assertNull(me.unread.get(Store.ANONYMOUS_PRIVATE));
            }

            ((EditText) conversation.findViewById(R.id.anoy_et_input)).setText("who are you");
            SignIn.tap(conversation, conversation.findViewById(R.id.btn_send));
            SignIn.run(2000);
            assertEquals(Arrays.asList("I know it", "who are you"), SignIn.shownContents(messages));
            synchronized (backend.store) {
                // Letter 0 of the only session is the one from 10002; the reply typed here is
                // letter 1.
                Messages.Letter reply = backend.store.anonymous.sessions.get(0).letters.get(1);
                // Identity comparison works because the store hands back the same Account objects
                // captured at the start.
                assertTrue(reply.from == me && reply.to == other && reply.content.equals("who are you"));
                // The reply raises the anonymous private-message unread count of the receiving
                // account, 10002, to one.
                assertEquals(Integer.valueOf(1), other.unread.get(Store.ANONYMOUS_PRIVATE));
            }

            // long press on the letter, "delete", confirm: gone from this side only; the header's right text shields the session
            messages.getOnItemLongClickListener().onItemLongClick(messages, null, messages.getHeaderViewsCount(), 0);
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            SignIn.run(500); // the confirmation shows
            SignIn.tap(ShadowDialog.getLatestDialog(), ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            SignIn.tap(conversation, conversation.findViewById(R.id.headerv6_right_txt));
            SignIn.run(1500);
            // Only the reply is left on this side, because the deletion applies to 10001 alone.
            assertEquals(Collections.singletonList("who are you"), SignIn.shownContents(messages));
            assertEquals(conversation.getString(R.string.hold_private_message_shield),
                    ((TextView) conversation.findViewById(R.id.headerv6_right_txt)).getText().toString());
            synchronized (backend.store) {
                Anonymous.Session session = backend.store.anonymous.sessions.get(0);
                // deletedBy holds only 10001, so 10002 still has the letter.
                assertEquals(Collections.singleton(me), session.letters.get(0).deletedBy);
                // The tap on the header's right text records 10001 in the session's shieldedBy,
                // and the label turns to the shield text asserted above.
                assertEquals(Collections.singleton(me), session.shieldedBy);
            }

            // back in the sessions, long press on the session, "delete", confirm: gone from this side only
            sessions.showContextMenuForChild(sessions.getChildAt(sessions.getHeaderViewsCount()));
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            SignIn.run(500); // the confirmation shows
            SignIn.tap(ShadowDialog.getLatestDialog(), ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            // The wait lets the session deletion reach the server before the list is read.
            SignIn.run(1000);
            assertEquals(Collections.emptyList(), SignIn.shownContents(sessions));
            synchronized (backend.store) {
                // Deleting the session also marks the reply, letter 1, deleted by 10001; letter 0
                // was deleted earlier.
                assertEquals(Collections.singleton(me), backend.store.anonymous.sessions.get(0).letters.get(1).deletedBy);
            }
        }
    }
}
