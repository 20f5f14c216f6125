/*
 * Seeds nearby accounts with SignIn.peopleNearby, signs in as 10001 and opens the around-me screen
 * through the feednearby link. Each later screen is built from the intent the previous one
 * started, and the list is read once its adapter holds more than one row. The test then picks the
 * list's menu item and checks that the store no longer holds a location for account 10001.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.SurroundingConditionActivity;
import com.tencent.WBlog.activity.SurroundingProxyActivity;
import com.tencent.WBlog.activity.SurroundingUserListActivity;
import com.tencent.WBlog.model.DistanceUserItem;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * People around me: from the around-me screen the more-people button goes through
 * SurroundingProxyActivity to the list of accounts last located nearby, nearest first (one far
 * away stays out); its menu's first item removes the account's own location from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleJobTest {

    @Test
    public void nearbyPeopleNearestFirstThenRemoveMyLocation() throws Exception {
        try (Backend backend = Backend.start()) {
            SignIn.peopleNearby(backend);
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity around = SignIn.follow(tab, "tencentweibo://feednearby", SurroundingConditionActivity.class);
            // The around-me screen counts as loaded once userHeadRow has at least one child.
            SignIn.waitUntil(() -> ((ViewGroup) around.findViewById(R.id.userHeadRow)).getChildCount() > 0);
            SignIn.tap(around, around.findViewById(R.id.morepeople_image));
            Activity proxy = Robolectric.buildActivity(SurroundingProxyActivity.class,
                    shadowOf(around).getNextStartedActivity()).setup().get();
            // The proxy is finishing as soon as it is set up, and the list's intent is taken from
            // the proxy, not from the around-me screen.
            assertTrue(proxy.isFinishing());
            Activity people = Robolectric.buildActivity(SurroundingUserListActivity.class,
                    shadowOf(proxy).getNextStartedActivity()).setup().get();
            ListView list = people.findViewById(R.id.list);
            List<String> shown = new ArrayList<>();
            // More than one row is awaited because two accounts are expected; the far account must
            // not be among them.
            SignIn.waitUntil(() -> list.getAdapter().getCount() > 1);
            for (DistanceUserItem user : SignIn.items(list, DistanceUserItem.class)) {
                shown.add(user.getUserName()); // the app keeps the account id under userName
            }
            assertEquals(Arrays.asList("user10003", "user10002"), shown);

            SignIn.tap(people, people.findViewById(R.id.rightbtn_layout));
            // Item 0 of the menu dialog is chosen; the list screen must then finish.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            SignIn.waitUntil(people::isFinishing);
            assertTrue(people.isFinishing());
            synchronized (backend.store) {
                // A null location means the server no longer has a place for 10001.
                assertNull(backend.store.account(10001).located);
            }
        }
    }
}
