/*
 * Drives one signed-in session against an in-process backend. The test seeds the store under its
 * lock, signs in as 10001 and opens the friend's post through MessageDetailJobTest's helpers. It
 * then works the detail's buttons and reads the results back from the store. Server-side effects
 * are polled with ComposeJobTest.await, whose supplier yields null until the expected state shows.
 * The same detail activity later opens the unknown message and then the re-seeded post, so each
 * step depends on the ones before it having run.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.utils.MessageOpener;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The detail's like button likes, then unlikes the message (the server holds and counts it, the
 * likers tab lists it); its repost button reposts with no text; a message the server does not have
 * gives the detail's failure dialog. A like while the likers tab shows keeps the likers of the next
 * page listed.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailRulesTest {

    @Test
    public void likeTogglesRepostNeedsNoTextUnknownMessageFails() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Account me;
            Store.Post post;
            // Account 10001 gets the nick Ann and follows 10002, whose post is then opened by its
            // text; the post is kept so its likers can be checked.
            synchronized (backend.store) {
                me = backend.store.account(10001);
                me.nick = "Ann";
                me.following.add(backend.store.account(10002));
                post = backend.store.account(10002).post("a post by a friend");
            }
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity detail = MessageDetailJobTest.openDetail(tab, "a post by a friend");

            // button_right likes here; the same button tapped again further down unlikes, and each
            // time the store's likers set is polled until it changes.
            SignIn.tap(detail, detail.findViewById(R.id.button_right));
            ComposeJobTest.await(backend, () -> post.likers.contains(me) ? true : null);
            // Opening the likers tab: its label must read the like string, a space and the count
            // 1, and a TextView showing Ann, the nick set above, must be listed.
            SignIn.tap(detail, detail.findViewById(R.id.msgdetil_txtview_like));
            SignIn.run(1000);
            assertEquals(detail.getString(R.string.microblog_detail_btngroup_like) + " 1", ((TextView) detail.findViewById(R.id.msgdetil_txtview_like)).getText().toString());
            assertTrue(SignIn.views(detail, TextView.class).stream().anyMatch(name -> name.getText().toString().equals("Ann")));
            SignIn.tap(detail, detail.findViewById(R.id.button_right));
            ComposeJobTest.await(backend, () -> post.likers.isEmpty() ? true : null);

            // button_left starts a repost sent with an empty text; the newest post of 10001 must
            // then be a REPOST whose parent is the friend's post.
            SignIn.tap(detail, detail.findViewById(R.id.button_left));
            MessageDetailJobTest.composeAndSend("");
            Store.Post repost = ComposeJobTest.await(backend, () -> ComposeJobTest.newest(backend, 10001));
            synchronized (backend.store) {
                assertEquals(Store.REPOST, repost.type);
                assertEquals(post, repost.parent);
            }

            // 424242 is not the id of the seeded post, so the detail started from the next intent
            // shows an alert whose message is get_msg_detail_fail.
            MessageOpener.openMessageDetailById(detail, 424242);
            MessageDetailJobTest.startDetail(shadowOf(detail.getApplication()).getNextStartedActivity());
            assertEquals(detail.getString(R.string.get_msg_detail_fail),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

            // 13 others like it: the likers tab's first page, a like, then the next page keeps its oldest liker
            synchronized (backend.store) {
                // uins 10010 through 10022 inclusive add 13 likers, each with the nick L plus its
                // uin, so the first is shown as L10010.
                for (int uin = 10010; uin <= 10022; uin++) {
                    post.likers.add(backend.store.account(uin));
                    backend.store.account(uin).nick = "L" + uin;
                }
            }
            MessageOpener.openMessageDetailById(detail, post.id);
            Activity liked = MessageDetailJobTest.startDetail(shadowOf(detail.getApplication()).getNextStartedActivity());
            // The likers tab is opened before the like, so the list is already showing when the
            // new liker arrives.
            SignIn.tap(liked, liked.findViewById(R.id.msgdetil_txtview_like));
            SignIn.run(1000);
            SignIn.tap(liked, liked.findViewById(R.id.button_right));
            ComposeJobTest.await(backend, () -> post.likers.contains(me) ? true : null);
            SignIn.run(500);
            ListView likers = (ListView) liked.findViewById(android.R.id.list);
            // Selecting the last row brings the pagination footer into view; its first
            // PaginationListItem is tapped to load the next page.
            likers.setSelection(likers.getCount() - 1);
            SignIn.run(100);
            SignIn.tap(liked, SignIn.views(liked, PaginationListItem.class).get(0));
            SignIn.run(1000);
            // L10010, the first of the 13 added, must be listed once the next page has loaded
            // after the like.
            assertTrue(SignIn.views(liked, TextView.class).stream().anyMatch(name -> name.getText().toString().equals("L10010")));
        }
    }
}
