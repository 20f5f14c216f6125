/*
 * Seeds two accounts and makes 10001 follow one of them. It stores two recommendation types, with
 * "Sports" listing both accounts. The test then forwards the famoususer link from the tab host,
 * builds the activity it resolves to, and checks that the first type's users leave out the
 * followed account. Tapping the remaining row's action button must add that account to 10001's
 * following set in the store.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.HallRecommendUserActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;
import backend.People;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The famoususer link lists the types of recommended users and the users of the first one not followed yet; one is followed. */
@RunWith(RobolectricTestRunner.class)
public class RecommendUsersJobTest {

    @Test
    public void famousUserLinkListsUnfollowedUsersAndFollowsOne() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account me, star;
            synchronized (backend.store) {
                me = backend.store.account(10001);
                star = backend.store.register(3, "star", "Star");
                Store.Account friend = backend.store.register(4, "friend", "Friend");
                // Following this account is what must keep it out of the listed users.
                me.following.add(friend);
                backend.store.editorial.put(People.RECOMMENDED_TYPES, new ArrayList<>(Arrays.asList("Sports", "Music")));
                // The key matches the first type name, and the page lists this type's users.
                backend.store.editorial.put("Sports", new ArrayList<>(Arrays.asList(friend, star)));
            }

            // forward only starts an intent, so the next started intent is read and resolved to
            // find which activity it names.
            IntentUtils.forward(tab, "tencentweibo://famoususer");
            Intent open = shadowOf(tab).getNextStartedActivity();
            assertEquals(HallRecommendUserActivity.class.getName(), tab.getPackageManager().resolveActivity(open, 0).activityInfo.name);
            HallRecommendUserActivity page = Robolectric.buildActivity(HallRecommendUserActivity.class, open).setup().get();
            ListView types = page.findViewById(R.id.recommend_type_list);
            ListView rows = page.findViewById(R.id.recommend_user_list);
            // The lists are read only after the page's requests to the backend have had time to
            // finish.
            SignIn.run(2000);

            assertEquals(2, types.getAdapter().getCount());
            // Of the two seeded Sports users one is already followed, which leaves one row: Star.
            assertEquals(1, rows.getChildCount());
            assertEquals("Star", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_nick)).getText().toString());
            SignIn.tap(page, rows.getChildAt(0).findViewById(R.id.btn_action)); // the row shows beside the types
            SignIn.run(500);
            synchronized (backend.store) {
                // The follow must have reached the store, not only the row's button state.
                assertTrue(me.following.contains(star));
            }
        }
    }
}
