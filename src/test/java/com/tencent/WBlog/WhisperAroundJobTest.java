/*
 * Checks the whisper Around screen against a test backend: a fixed GPS location yields a titled
 * list of nearby whispers. Four posts are seeded, two sharing one GpsInf place, and that place is
 * put in the editorial places list the server picks the title from. A location fix is pushed
 * through the LocationManager shadow after the screen opens. The test checks the title and the ids
 * of shown rows in order. It then deletes the user's own whisper through its more sheet and
 * confirms that the list and the server both drop it.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.twisper.activity.TWAroundActivity;
import com.tencent.twisper.activity.TWImgItemMoreActivity;
import com.tencent.twisper.activity.TwisperHomePage;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;
import com.tencent.weibo.cannon.GpsInf;

import backend.Backend;
import backend.Whisper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Whisper job: the around button locates the phone, names the place it is at (the server's
 * nearest place) and lists the whispers placed near it, not those placed far away or nowhere.
 * The more sheet of the user's own whisper there deletes it from the server and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class WhisperAroundJobTest {

    /**
     * Posts are created in the order near, far, nowhere, mine; the expected list shows mine before
     * near.
     */
    @Test
    public void aroundListsTheWhispersNearby() throws Exception {
        Whisper.Post near, mine;
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                Whisper w = backend.whisper;
                Whisper.User other = w.user(backend.store.account(10002));
                // Old Harbour's place is the one the simulated fix below is set close to.
                near = w.post(other, "harbour fog", "", place("Old Harbour", 31230000, 121470000));
                w.post(other, "far away", "", place("Far Town", 40000000, 116000000));
                // A null place gives a whisper with no location, which must never be listed.
                w.post(other, "nowhere", "", null);
                // Reuses the same GpsInf object as near, so both posts share one place.
                mine = w.post(w.user(backend.store.account(10001)), "my harbour", "", near.place);
                // Old Harbour is the only editorial place, so it is the only name the title can
                // show.
                backend.store.editorial.put(Whisper.PLACES, new ArrayList<>(List.of(near.place)));
            }
            LocationManager system = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            // Without an enabled GPS provider the app's location request would not get the
            // simulated fix.
            shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            SignIn.signIn(backend, "10001", "secret");
            SignIn.openLink("tencentweibo://twisper");
            TwisperHomePage home = SignIn.next(TwisperHomePage.class);
            SignIn.tap(home, home.findViewById(R.id.home_title_around));
            TWAroundActivity around = SignIn.next(TWAroundActivity.class);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(31.2305);
            fix.setLongitude(121.4702);
            fix.setTime(System.currentTimeMillis());
            // Delivered after the Around screen has started, so its location listener receives it.
            shadowOf(system).simulateLocation(fix);
            SignIn.run(2000);

            // The title is the place name followed by the Chinese word for "nearby".
            assertEquals("Old Harbour附近", ((TextView) around.findViewById(R.id.around_title_txt)).getText().toString());
            ListView list = (ListView) around.findViewById(R.id.around_listview);
            List<Long> shown = new ArrayList<>();
            // Only rows whose adapter item is a whisper and that are shown count, which skips
            // headers, footers and hidden rows.
            for (int i = 0; i < list.getChildCount(); i++) {
                Object row = list.getItemAtPosition(list.getPositionForView(list.getChildAt(i)));
                if (row instanceof WhisperImageBean && list.getChildAt(i).isShown()) {
                    shown.add(((WhisperImageBean) row).wid);
                }
            }
            assertEquals(List.of(mine.wid, near.wid), shown);

            // The first row after the headers is mine's, per the order asserted above.
            SignIn.tap(around, list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.home_imgitem_more));
            TWImgItemMoreActivity more = SignIn.next(TWImgItemMoreActivity.class);
            // The report entry is hidden because the whisper is the user's own.
            assertFalse(more.findViewById(R.id.home_more_action_report_layout).isShown());
            SignIn.tap(more, more.findViewById(R.id.home_more_action_delete_layout));
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            // Positive button confirms the delete.
            SignIn.tap(confirm, confirm.getButton(DialogInterface.BUTTON_POSITIVE));
            SignIn.run(1000);
            List<WhisperImageBean> left = SignIn.items(list, WhisperImageBean.class);
            assertEquals(1, left.size());
            assertEquals(near.wid, left.get(0).wid);
            synchronized (backend.store) {
                // The server returns null for a deleted whisper id.
                assertNull(backend.whisper.post(mine.wid));
            }
        }
    }

    /**
     * Builds a place with the given name and coordinates and an empty address, as the seed data
     * needs no street.
     */
    private static GpsInf place(String name, long latitude, long longitude) {
        GpsInf place = new GpsInf();
        place.MchtName = name;
        place.Address = "";
        place.Latitude = latitude;
        place.Longitude = longitude;
        return place;
    }
}
