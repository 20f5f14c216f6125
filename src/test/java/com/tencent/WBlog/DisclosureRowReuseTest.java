/*
 * Seeds the disclosures pick with ten posts, each by a different account, then signs in and
 * follows the disclosures link. It scrolls the list in small steps so rows first built for the top
 * messages are bound again to later ones. The only message allowed a visible time bar is the one
 * listed first before scrolling. Every other visible message row that has a bar must show it as
 * GONE.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.tencent.WBlog.activity.DisclosePlatformActivity;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MessagePage;

import backend.Backend;
import backend.Discovery;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Disclosures, scrolled: in the hottest disclosures only the first of the day carries the "Today" bar;
 * a row reused for a later disclosure does not keep it.
 */
@RunWith(RobolectricTestRunner.class)
public class DisclosureRowReuseTest {

    @Test
    public void reusedRowDropsTheFirstRowsTimebar() throws Exception {
        try (Backend backend = Backend.start()) {
            // All seeding happens under the store's monitor, as every store access in these tests
            // does.
            synchronized (backend.store) {
                Discovery.Pick pick = Discovery.pick(backend.store, Discovery.DISCLOSURES, 3, "Fire");
                for (int i = 0; i < 10; i++) {
                    // Accounts 20002 to 20011 post "scene 0" to "scene 9", so the list holds the
                    // ten messages asserted below.
                    pick.posts.add(backend.store.account(20002 + i).post("scene " + i));
                }
            }

            Activity platform = SignIn.follow(SignIn.signIn(backend, "10001", "secret").get(),
                    "tencentweibo://disclosures", DisclosePlatformActivity.class);
            SignIn.run(2000);

            ListView list = ((MessagePage) platform.findViewById(R.id.message_page)).getListView();
            // Recorded before any scrolling, this is the single message whose row may keep the
            // bar.
            long first = SignIn.shownMsgIds(list).get(0);
            assertEquals(10, SignIn.shownMsgIds(list).size());
            // scrolled step by step, so the first rows are reused for the last ones
            for (int i = 0; i < 30; i++) {
                list.scrollListBy(100);
                // Each short run gives the app time to lay out and rebind rows before the next
                // step of 100 pixels, 3000 in all.
                SignIn.run(50);
            }
            SignIn.run(500);
            // Shows the list moved past its first two positions, so the rows checked now are
            // rebound ones.
            assertTrue(list.getFirstVisiblePosition() > 1);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Child i shows adapter position first-visible plus i; header or footer items are
                // not MsgItem and drop out at the instanceof test.
                Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
                View bar = list.getChildAt(i).findViewById(R.id.timebar_layout);
                // Rows with no time bar view at all are skipped rather than failed.
                if (item instanceof MsgItem && ((MsgItem) item).msgId != first && bar != null) {
                    assertEquals("row of " + ((MsgItem) item).msgId, View.GONE, bar.getVisibility());
                }
            }
        }
    }
}
