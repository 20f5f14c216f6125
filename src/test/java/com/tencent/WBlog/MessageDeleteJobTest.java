/*
 * Deletes the signed-in user's own message end to end against a local backend. The detail's more
 * button starts ShareMenuActivity for a result. The test builds that menu, taps its delete item,
 * and hands the menu's result back to the detail by hand, because the started screen does not run
 * on its own. It then confirms the dialog, waits until the server marks the post deleted, and
 * checks that the detail closes and the home tab's own timeline keeps only the other post.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.WBlog.activity.HomeMsgListActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.ShareMenuActivity;
import com.tencent.WBlog.msglist.anonyat.MyTimelineMessageFragment;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The user's own message, opened from the home timeline, is deleted through the detail's
 * menu and its confirmation: the server no longer has it and the timeline drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDeleteJobTest {

    @Test
    public void ownMessageIsDeletedFromTheDetailsMenu() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post post;
            synchronized (backend.store) {
                // A second own post keeps the timeline from ending empty, so its remaining row can
                // be checked.
                backend.store.account(10001).post("an older post");
                post = backend.store.account(10001).post("soon deleted");
            }
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity detail = MessageDetailJobTest.openDetail(tab, "soon deleted");

            SignIn.tap(detail, detail.findViewById(R.id.headerv6_right_img_more));
            // This is the request the more button started, and its intent is used both to build
            // the menu and to match the result.
            ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
            Activity menu = Robolectric.buildActivity(ShareMenuActivity.class, open.intent).setup().get();
            SignIn.tap(menu, menu.getWindow().getDecorView().findViewWithTag(8)); // the delete item
            // The menu's result code and intent go back to the detail, which then shows its
            // confirmation after a short run.
            shadowOf(detail).receiveResult(open.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
            SignIn.run(500);
            SignIn.tap(ShadowDialog.getLatestDialog(), ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));

            // Polls the backend until the post's deleted flag is set; the supplier returns null
            // while it is not.
            ComposeJobTest.await(backend, () -> post.deleted ? true : null);
            SignIn.run(500);
            // The detail closes once its message is gone.
            assertTrue(detail.isFinishing());
            HomeMsgListActivity home = (HomeMsgListActivity) SignIn.openCurrentTab(tab).get();
            SignIn.tap(home, home.findViewById(R.id.home_txt_my_tab));
            // Gives the own timeline time to reload from the server before its rows are read.
            SignIn.run(1500);
            assertEquals(Arrays.asList("an older post"), HomeTimelineTest.shown(home, MyTimelineMessageFragment.class));
        }
    }
}
