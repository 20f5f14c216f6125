/*
 * Checks the seed list reached from a place's travel list. Three seeds are stored, two near the
 * linked place and one far off. The signed-in user then follows the place link and taps the
 * leave-message button, and the seed screen is built from the intent the travel screen started.
 * The list must show only the two near seeds, newer first, and its counter must read 2.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.SeedMsgListActivity;
import com.tencent.WBlog.activity.TravelMsgListActivity;
import com.tencent.WBlog.msglist.MessagePage;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Travel seeds: from a place's list (tencentweibo://passthrough) the leave-message
 * button opens the seeds left at that place, newest first, with their count (a seed left
 * elsewhere stays out).
 */
@RunWith(RobolectricTestRunner.class)
public class SeedMsgListJobTest {

    @Test
    public void leaveMessageButtonListsTheSeedsOfThePlace() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post older, newer, elsewhere;
            // Edits to the store are made under its lock so the running backend never reads it
            // half-changed.
            synchronized (backend.store) {
                older = backend.store.account(10002).post("first seed");
                older.place = SignIn.place(39908823, 116397470);
                elsewhere = backend.store.account(10002).post("seed elsewhere");
                // These coordinates (millionths of a degree, as SignIn.place takes them) lie far
                // from the linked place, so this seed must stay out of the list.
                elsewhere.place = SignIn.place(31230416, 121473701);
                newer = backend.store.account(10003).post("second seed");
                // Only 77 millionths of latitude (39908900 against 39908823) from the linked
                // place, so this seed counts as left there.
                newer.place = SignIn.place(39908900, 116397400);
                // The editorial list holds older, elsewhere, newer in that order, so the expected
                // newer-then-older order cannot come from insertion order.
                backend.store.editorial.put("seeds", new ArrayList<>(Arrays.asList(older, elsewhere, newer)));
            }

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            // The link's latitude and longitude equal the first seed's place exactly.
            Activity travel = SignIn.follow(tab, "tencentweibo://passthrough?longitude=116397470&latitude=39908823&name=Square",
                    TravelMsgListActivity.class);
            SignIn.tap(travel, travel.findViewById(R.id.rightlayout));
            // The tap only records the start; the seed screen is built here from that recorded
            // intent.
            SeedMsgListActivity seeds = Robolectric.buildActivity(SeedMsgListActivity.class,
                    shadowOf(travel).getNextStartedActivity()).setup().get();
            ListView list = ((MessagePage) seeds.findViewById(R.id.message_page)).getListView();
            // waitUntil gives up silently after about 10 s, so a list that never fills shows up as
            // a failed assertion below.
            SignIn.waitUntil(() -> !SignIn.shownMsgIds(list).isEmpty());

            assertEquals(Arrays.asList(newer.id, older.id), SignIn.shownMsgIds(list));
            assertEquals("2", ((TextView) seeds.findViewById(R.id.total_leave_msg)).getText().toString());
        }
    }
}
