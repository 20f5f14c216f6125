/*
 * Builds the recommended-users screen directly with the extras a registration passes: the account
 * id as account, and the SimpleAccount list encoded by JceUtils as userList. The single entry is
 * made from the store out of Star and the signed-in account. The test checks that the grid shows
 * it and that finishing adds Star to the account's followings.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroRecommendUserActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.SimpleAccount;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The recommended users a new account meets after registering (MicroRecommendUserActivity,
 * as the registration opens it, with the server's recommended accounts): they are listed, all
 * checked, and finishing follows them.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroRecommendUserJobTest {

    @Test
    public void recommendedUsersAreListedAndFinishFollowsThem() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account me, star;
            ArrayList<SimpleAccount> recommended = new ArrayList<>();
            synchronized (backend.store) {
                me = backend.store.account(10001);
                star = backend.store.register(3, "star", "Star");
                recommended.add(backend.store.simple(star, me));
            }

            Intent open = new Intent(tab, MicroRecommendUserActivity.class).putExtra("account", "user10001")
                    .putExtra("userList", JceUtils.encodeList(recommended));
            MicroRecommendUserActivity page = Robolectric.buildActivity(MicroRecommendUserActivity.class, open).setup().get();
            SignIn.run(500);
            GridView grid = page.findViewById(R.id.grid);
            // One recommended account gives one grid item; its nick is read from the first child's
            // txt_nick.
            assertEquals(1, grid.getAdapter().getCount());
            assertEquals("Star", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_nick)).getText().toString());

            // No checkbox is touched before finishing, so the follow relies on the listed user
            // being checked from the start.
            SignIn.tap(page, page.findViewById(R.id.finish_listen_btn));
            SignIn.run(1000);
            synchronized (backend.store) {
                assertTrue(me.following.contains(star));
            }
        }
    }
}
