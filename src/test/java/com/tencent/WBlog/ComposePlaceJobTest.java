/*
 * Checks composing with a place. The store holds an access point and three points of interest, and
 * the device hears that access point. After locating is allowed, compose starts
 * MicroblogMapActivity for a result. The map must list the two near points nearest first. The
 * chosen point, handed back to compose, must show on the screen and be stored as the sent post's
 * place.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogMapActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.model.PoiData;
import com.tencent.weibo.cannon.PoiInfo;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Composing with a place: the compose screen's location button (once the user allows locating) opens
 * MicroblogMapActivity, which locates the device and lists the points of interest the server
 * knows around it, nearest first (a far one stays out); the chosen one becomes the message's
 * place, which the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposePlaceJobTest {

    @Test
    public void aPlaceChosenOnTheMapIsTheMessagesPlace() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                backend.store.accessPoints.put("00:11:22:33:44:55", SignIn.place(39908823, 116397470));
                // Museum and Square share the access point's second coordinate. Their first
                // coordinate differs from it by 2177 and 177, so Square is nearer and listed
                // first. Far away differs by 8678407 and must be dropped. The points are stored in
                // a mutable copy of the fixed-size Arrays.asList list.
                backend.store.editorial.put("pois", new ArrayList<>(Arrays.asList(poi(1, "Museum", 39911000, 116397470),
                        poi(2, "Far away", 31230416, 121473701), poi(3, "Square", 39909000, 116397470))));
            }
            SignIn.hearWifi("00:11:22:33:44:55");

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity compose = ComposeJobTest.openCompose(tab);
            SignIn.tap(compose, compose.findViewById(R.id.location_btn_layout));
            AlertDialog allow = ShadowAlertDialog.getLatestAlertDialog();
            // Allowing location in this prompt is what lets compose go on to locate and open the
            // map.
            SignIn.tap(allow, allow.getButton(AlertDialog.BUTTON_POSITIVE));
            ShadowActivity.IntentForResult open = null;
            // Polls every 50 ms, up to 100 times, skipping any other activity compose starts for a
            // result, until the request for MicroblogMapActivity appears.
            for (int t = 0; t < 100 && (open == null || !open.intent.getComponent().getClassName().equals(MicroblogMapActivity.class.getName())); t++) {
                SignIn.run(50);
                open = shadowOf(compose).getNextStartedActivityForResult();
            }
            Activity map = Robolectric.buildActivity(MicroblogMapActivity.class, open.intent).setup().get();
            ListView list = map.findViewById(R.id.list);
            SignIn.waitUntil(() -> list.getAdapter() != null);

            List<String> places = new ArrayList<>();
            ListAdapter rows = list.getAdapter();
            // The first and last adapter rows are not points and are skipped. With the two near
            // points the adapter has four rows, so i takes 1 and 2.
            for (int i = 1; i < rows.getCount() - 1; i++) {
                places.add(((PoiData) rows.getItem(i)).getPoiId()); // a point's name is kept as its poiId
            }
            assertEquals(Arrays.asList("Square", "Museum"), places);

            list.performItemClick(null, 3, 0);
            // Robolectric does not return the map's result to compose by itself, so it is
            // delivered here.
            shadowOf(compose).receiveResult(open.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
            assertEquals("Museum", ((TextView) compose.findViewById(R.id.txt_location_position)).getText().toString());
            ((EditText) compose.findViewById(R.id.wblogEditText)).setText("at the museum");
            SignIn.tap(compose, compose.findViewById(R.id.btn_right_text));
            Store.Post sent = ComposeJobTest.await(backend, () -> ComposeJobTest.newest(backend, 10001));
            synchronized (backend.store) {
                assertEquals("at the museum", sent.content);
                // The stored place must carry the chosen point's name and its id, 1.
                assertEquals("Museum", sent.place.MchtName);
                assertEquals(1L, sent.place.PoiID);
            }
        }
    }

    /**
     * Builds a point whose address is its name plus " Street", with the given integers as its lat
     * and lon.
     */
    private static PoiInfo poi(long id, String name, int latitude, int longitude) {
        PoiInfo poi = new PoiInfo();
        poi.poiId = id;
        poi.name = name;
        poi.address = name + " Street";
        poi.lat = latitude;
        poi.lon = longitude;
        return poi;
    }
}
