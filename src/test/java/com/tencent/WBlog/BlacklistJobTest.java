/*
 * Checks blocking from a profile. The signed-in account and account 2 follow each other. Blocking
 * through the profile's more menu and the confirm dialog must put account 2 on the server's
 * blacklist and remove both follows. The blacklist link must resolve to UserListActivityV6, and
 * that screen must show the blocked account in its first row after the headers.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.UserInfoActivityV5;
import com.tencent.WBlog.activity.UserListActivityV6;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Blocking a user from their profile's menu puts them on the server's blacklist (ending the follows), and the blacklist shows them. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistJobTest {

    @Test
    public void profileMenuBlocksUserAndBlacklistShowsThem() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account me, two;
            // The mutual follow is set up so the test can check that blocking removes it in both
            // directions.
            synchronized (backend.store) {
                me = backend.store.account(10001);
                two = backend.store.account(2);
                me.following.add(two);
                two.following.add(me);
            }
            // Only an intent is started here; the profile is built from the intent recorded on the
            // tab.
            IntentUtils.openUserInfo(tab, "user2", "", "", 0);
            Activity profile = Robolectric.buildActivity(UserInfoActivityV5.class, shadowOf(tab).getNextStartedActivity()).setup().get();
            // Two seconds let the profile load from the server before its menu is used.
            SignIn.run(2000);

            // Each later dialog is fetched as the latest one, so the order matters: the more menu
            // first, then block in that menu, then confirm in the dialog it opens.
            SignIn.tap(profile, profile.findViewById(R.id.headerv6_right_img_more));
            SignIn.tap(ShadowDialog.getLatestDialog(), ShadowDialog.getLatestDialog().findViewById(R.id.menu_btn_black));
            SignIn.tap(ShadowDialog.getLatestDialog(), ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
            SignIn.run(1000);
            synchronized (backend.store) {
                assertTrue(me.blacklist.contains(two));
                assertFalse(me.following.contains(two) || two.following.contains(me));
            }

            Intent blacks = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://t.qq.com/blacks"));
            // Checks that the manifest routes the blacklist link to UserListActivityV6 before the
            // activity is built directly.
            assertEquals(UserListActivityV6.class.getName(), tab.getPackageManager().resolveActivity(blacks, 0).activityInfo.name);
            // setClass makes the intent explicit so Robolectric can build the activity, and the
            // link stays on it as data.
            Activity list = Robolectric.buildActivity(UserListActivityV6.class, blacks.setClass(tab, UserListActivityV6.class)).setup().get();
            SignIn.run(2000);
            ListView rows = ((MessagePageV6) list.findViewById(R.id.message_page)).getListView();
            // The first row after the list's header views must be the blocked account, shown by
            // its nickname User2.
            assertEquals("User2", ((TextView) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.txt_nick_backup)).getText().toString());
        }
    }
}
