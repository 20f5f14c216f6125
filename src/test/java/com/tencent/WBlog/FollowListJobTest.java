/*
 * Makes account 2 follow account 10001 without being followed back, then opens the Me tab and its
 * follower count. It checks the started intent resolves to the user list, then builds that list
 * and checks its title and its single row. Tapping the row's action button must relabel it
 * "Mutual" and make 10001 follow account 2 on the server.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.UserListActivityV6;
import com.tencent.WBlog.msglist.MessagePageV6;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab's follower count opens the follower list the server holds, where a follower is followed back. */
@RunWith(RobolectricTestRunner.class)
public class FollowListJobTest {

    @Test
    public void followerListFollowsBack() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account me, fan;
            synchronized (backend.store) {
                me = backend.store.account(10001);
                fan = backend.store.account(2);
                // A one-way follow, so the row starts with a follow-back button rather than
                // "Mutual".
                fan.following.add(me);
            }

            SignIn.tap(tab, tab.findViewById(R.id.tab_profile));
            Activity page = SignIn.openCurrentTab(tab).get();
            SignIn.run(1000);
            SignIn.tap(page, page.findViewById(R.id.myinfo_headerview_linear_listener));
            Intent open = shadowOf(page).getNextStartedActivity();
            // Resolving the intent checks which activity it targets without building it.
            assertEquals(UserListActivityV6.class.getName(), page.getPackageManager().resolveActivity(open, 0).activityInfo.name);
            Activity list = Robolectric.buildActivity(UserListActivityV6.class, open).setup().get();
            SignIn.run(2000);

            assertEquals("Followers of Me", ((TextView) list.findViewById(R.id.headerv6_txt_middle)).getText().toString());
            ListView rows = ((MessagePageV6) list.findViewById(R.id.message_page)).getListView();
            // Account 2 is the only follower, so it sits in the first row after the headers.
            View row = rows.getChildAt(rows.getHeaderViewsCount());
            assertEquals("User2", ((TextView) row.findViewById(R.id.txt_nick_backup)).getText().toString());
            SignIn.tap(list, row.findViewById(R.id.btn_rela_action));
            SignIn.run(1000);
            // The row is looked up again after the tap, not reused from before it.
            assertEquals("Mutual", ((TextView) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.btn_txt_action)).getText().toString());
            synchronized (backend.store) {
                assertTrue(me.following.contains(fan));
            }
        }
    }
}
