package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.SurroundingConditionActivity;
import com.tencent.WBlog.activity.SurroundingProxyActivity;
import com.tencent.WBlog.activity.SurroundingUserListActivity;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 19 (people around me): from the around-me screen the more-people button goes through
 * SurroundingProxyActivity to the list of accounts last located nearby, nearest first (one far
 * away stays out); its menu's first item removes the account's own location from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleJobTest {

    @Test
    public void nearbyPeopleNearestFirstThenRemoveMyLocation() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                backend.store.accessPoints.put("00:11:22:33:44:55", SignIn.place(39908823, 116397470));
                backend.store.account(10002).located = SignIn.place(39910000, 116397470);
                backend.store.account(10003).located = SignIn.place(39909000, 116397470);
                backend.store.account(10004).located = SignIn.place(31230416, 121473701);
            }
            SignIn.hearWifi("00:11:22:33:44:55");

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            IntentUtils.forward(tab, "tencentweibo://feednearby");
            Activity around = Robolectric.buildActivity(SurroundingConditionActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            around.findViewById(R.id.morepeople_image).performClick();
            Activity proxy = Robolectric.buildActivity(SurroundingProxyActivity.class,
                    shadowOf(around).getNextStartedActivity()).setup().get();
            assertTrue(proxy.isFinishing());
            Activity people = Robolectric.buildActivity(SurroundingUserListActivity.class,
                    shadowOf(proxy).getNextStartedActivity()).setup().get();
            ListView list = people.findViewById(R.id.list);
            List<String> shown = new ArrayList<>();
            SignIn.waitUntil(() -> list.getAdapter().getCount() > 1);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof DistanceUserItem) {
                    // the app keeps the account id under userName
                    shown.add(((DistanceUserItem) list.getAdapter().getItem(i)).getUserName());
                }
            }
            assertEquals(Arrays.asList("user10003", "user10002"), shown);

            people.findViewById(R.id.rightbtn_layout).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            SignIn.waitUntil(people::isFinishing);
            assertTrue(people.isFinishing());
            synchronized (backend.store) {
                assertNull(backend.store.account(10001).located);
            }
        }
    }
}
