/*
 * Makes account 10001 follow account 10002, which writes "kept post", then favourites the post
 * from its detail's share menu. It checks the server's favourites list, then opens the Me tab's
 * favourites screen and finds the post as its first row. From that row it opens a second detail
 * and likes the post, checking the like reaches the server. Unfavouriting through the first detail
 * must empty the server's list and the screen's list. toggleFavourite drives the share menu by
 * hand, since Robolectric neither starts the menu nor returns its result.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tencent.WBlog.activity.FavoriteActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.ShareMenuActivity;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MessagePageV6;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/**
 * Favouriting a message from its detail's menu keeps it on the server, and the Me tab's
 * favourites list shows it; unfavouriting takes it out of both.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteJobTest {

    @Test
    public void favouritedMessageIsListedUntilUnfavourited() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Account me;
            Store.Post post;
            synchronized (backend.store) {
                me = backend.store.account(10001);
                Store.Account friend = backend.store.account(10002);
                me.following.add(friend);
                post = friend.post("kept post");
            }
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity detail = MessageDetailJobTest.openDetail(tab, "kept post");
            toggleFavourite(detail);
            synchronized (backend.store) {
                // favourites holds post ids, and exactly this one.
                assertEquals(Collections.singletonList(post.id), me.favourites);
            }

            SignIn.tap(tab, tab.findViewById(R.id.tab_profile));
            Activity page = SignIn.openCurrentTab(tab).get();
            SignIn.tap(page, page.findViewById(R.id.setting_item_keep));
            Intent open = SignIn.waitForActivity(FavoriteActivity.class, 5000);
            assertNotNull(open);
            Activity favorites = Robolectric.buildActivity(FavoriteActivity.class, open).setup().get();
            SignIn.run(2000);
            ListView list = ((MessagePageV6) favorites.findViewById(R.id.message_page)).getListView();
            // Header rows come first in the adapter, so the first message sits at the header
            // count.
            assertEquals(post.id, ((MsgItem) list.getAdapter().getItem(list.getHeaderViewsCount())).msgId);
            // a kept message is not taken for a liked one: its like button likes it
            int row = list.getHeaderViewsCount();
            // Clicks the first message row with a freshly built view and the adapter's own item
            // id.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
            Activity kept = MessageDetailJobTest.startDetail(shadowOf(favorites.getApplication()).getNextStartedActivity());
            // The detail's right button likes the post, and the wait ends only once the server
            // lists this account among its likers.
            SignIn.tap(kept, kept.findViewById(R.id.button_right));
            ComposeJobTest.await(backend, () -> post.likers.contains(me) ? true : null);

            // Toggling again on the first detail unfavourites the post.
            toggleFavourite(detail);
            synchronized (backend.store) {
                assertEquals(Collections.emptyList(), me.favourites);
            }
            // With no favourites left, the adapter has no item past the headers and returns null
            // there.
            assertEquals(null, list.getAdapter().getItem(list.getHeaderViewsCount()));
        }
    }

    /** Picks favourite (or unfavourite) in the detail's share menu. */
    private static void toggleFavourite(Activity detail) throws Exception {
        // The header's more button opens the share menu for a result.
        SignIn.tap(detail, detail.findViewById(R.id.headerv6_right_img_more));
        ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
        Activity menu = Robolectric.buildActivity(ShareMenuActivity.class, open.intent).setup().get();
        // Looks for the item tagged 5 and falls back to the one tagged 9, so one helper covers
        // whichever of the two the menu shows.
        View item = menu.getWindow().getDecorView().findViewWithTag(5);
        SignIn.tap(menu, item != null ? item : menu.getWindow().getDecorView().findViewWithTag(9));
        // The menu's result is forwarded by hand so the detail acts on the choice.
        shadowOf(detail).receiveResult(open.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        // Time for the request to reach the server before the caller checks the store.
        SignIn.run(1000);
    }
}
