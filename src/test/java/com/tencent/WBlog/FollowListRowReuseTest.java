/*
 * Account 10001 gets ten followers, accounts 2 to 11, and follows back only accounts 7 to 11. The
 * test opens the follower list and scrolls it in small steps so rows are rebound to other
 * followers. It then finds the visible row of User11, already followed back, and checks it reads
 * "Mutual". Tapping that row's button must leave 10001's following set exactly as it was before.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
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

import java.util.HashSet;
import java.util.Set;

/**
 * Follow lists, scrolled: in the follower list a row reused from a follower not followed back, now
 * showing a follower already followed back, follows nobody else when its button is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListRowReuseTest {

    @Test
    public void reusedMutualRowFollowsNobodyElse() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account me;
            Set<String> followed = new HashSet<>();
            synchronized (backend.store) {
                me = backend.store.account(10001);
                for (int uin = 2; uin <= 11; uin++) {
                    Store.Account fan = backend.store.account(uin);
                    fan.following.add(me);
                    // Only uins 7 to 11 are followed back, so five followers are mutual and five,
                    // 2 to 6, are not.
                    if (uin > 6) {
                        me.following.add(fan);
                    }
                }
                // Snapshot of the followed ids before any tap, compared with the set afterwards.
                for (Store.Account a : me.following) {
                    followed.add(a.id);
                }
            }

            SignIn.tap(tab, tab.findViewById(R.id.tab_profile));
            Activity page = SignIn.openCurrentTab(tab).get();
            SignIn.run(1000);
            SignIn.tap(page, page.findViewById(R.id.myinfo_headerview_linear_listener));
            Intent open = shadowOf(page).getNextStartedActivity();
            Activity list = Robolectric.buildActivity(UserListActivityV6.class, open).setup().get();
            SignIn.run(2000);

            ListView rows = ((MessagePageV6) list.findViewById(R.id.message_page)).getListView();
            // scrolled step by step, so the rows of the first followers are reused for the last ones
            for (int i = 0; i < 20; i++) {
                rows.scrollListBy(100);
                SignIn.run(50);
            }
            SignIn.run(500);
            View last = null;
            // Looks through the visible children for the row naming User11; last stays null if no
            // such row is on screen.
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView nick = (TextView) rows.getChildAt(i).findViewById(R.id.txt_nick_backup);
                if (nick != null && "User11".equals(nick.getText().toString())) {
                    last = rows.getChildAt(i);
                }
            }
            // User11 is followed back, so its row must read "Mutual" even if the row first showed
            // a one-way follower.
            assertEquals("Mutual", ((TextView) last.findViewById(R.id.btn_txt_action)).getText().toString());
            SignIn.tap(list, last.findViewById(R.id.btn_rela_action));
            SignIn.run(1000);
            Set<String> now = new HashSet<>();
            synchronized (backend.store) {
                for (Store.Account a : me.following) {
                    now.add(a.id);
                }
            }
            // Equal sets mean the tap added no account and removed none.
            assertEquals(followed, now);
        }
    }
}
