package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroRecommendUserActivity;
import com.tencent.WBlog.activity.MicroblogTab;

import backend.Backend;
import backend.People;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Job 14: the recommended users a new account meets after registering (MicroRecommendUserActivity,
 * as the registration opens it): refreshing lists the accounts not followed yet, all checked, and
 * finishing follows them.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroRecommendUserJobTest {

    @Test
    public void refreshListsRecommendedUsersAndFinishFollowsThem() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account me, star;
            synchronized (backend.store) {
                me = backend.store.account(10001);
                star = backend.store.register(3, "star", "Star");
                backend.store.editorial.put(People.RECOMMENDED_TYPES, new ArrayList<>(Arrays.asList("Sports")));
                backend.store.editorial.put("Sports", new ArrayList<>(Arrays.asList(me, star)));
            }

            Intent open = new Intent(tab, MicroRecommendUserActivity.class).putExtra("account", "user10001");
            MicroRecommendUserActivity page = Robolectric.buildActivity(MicroRecommendUserActivity.class, open).setup().get();
            // Refresh shows only after a failed load (showRefreshInfo), and only it loads: no finger reaches it
            page.findViewById(R.id.blank_refresh).performClick();
            SignIn.run(2000);
            GridView grid = page.findViewById(R.id.grid);
            assertEquals(1, grid.getAdapter().getCount());
            assertEquals("Star", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_nick)).getText().toString());

            SignIn.tap(page, page.findViewById(R.id.finish_listen_btn));
            SignIn.run(1000);
            synchronized (backend.store) {
                assertTrue(me.following.contains(star));
            }
        }
    }
}
