/*
 * Seeds a one-entry region list and a hometown with only a country. It then builds profile
 * editing, the location page and the country list by hand, chaining each result back through the
 * shadows' receiveResult. The same editing intent is used twice, so the second profile editing
 * screen reads the saved place back from the server. Rows are found by their text with
 * ProfileTagsJobTest.item.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MyInfoEditActivity;
import com.tencent.WBlog.activity.myinfo.MyInfoCountryActivity;
import com.tencent.WBlog.activity.myinfo.MyInfoCountrySelectActivity;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

import backend.Backend;
import backend.People;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Profile region: from profile editing, the location page picks a country from the app's region
 * list (its first city follows) and saves; the server keeps the place by its codes, and reopened,
 * profile editing shows it by name from the server. A hometown of a country alone is shown too.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileRegionJobTest {

    @Test
    public void pickedLocationIsKeptAndShown() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            synchronized (backend.store) {
                // The only region in the app's list: France, coded 250, with its city Paris, coded
                // 75.
                JsonRspQueryUserInfoEntity.Location paris = new JsonRspQueryUserInfoEntity.Location();
                paris.nation = "250";
                paris.city = "75";
                paris.countryName = "France";
                paris.cityName = "Paris";
                backend.store.editorial.put(People.REGIONS, new ArrayList<>(Collections.singletonList(paris)));
                // A hometown with a country name but no codes and no city.
                JsonRspQueryUserInfoEntity.Location home = new JsonRspQueryUserInfoEntity.Location();
                home.countryName = "France";
                backend.store.account(10001).profile.hometown = home;
            }
            // Kept so the same intent can reopen profile editing at the end.
            Intent editing = SignIn.openProfileEditing(tab);
            Activity edit = Robolectric.buildActivity(MyInfoEditActivity.class, editing).setup().get();
            SignIn.run(2000);
            // The country-only hometown is shown as France followed by two dashes.
            assertNotNull(ProfileTagsJobTest.item(edit.findViewById(R.id.myinfo_edit_noscrolistview), "France--"));

            View location = ProfileTagsJobTest.item(edit.findViewById(R.id.myinfo_edit_noscrolistview), "Location not set");
            // Scrolls the row into view so the tap reaches it.
            SignIn.scrollTo(location);
            SignIn.tap(edit, location);
            // Each screen from here on is started for a result and built by hand from the caught
            // request.
            ShadowActivity.IntentForResult placing = shadowOf(edit).getNextStartedActivityForResult();
            Activity place = Robolectric.buildActivity(MyInfoCountryActivity.class, placing.intent).setup().get();
            SignIn.run(1000);
            SignIn.tap(place, ProfileTagsJobTest.item(place.findViewById(R.id.noscroll_listview), "Country"));
            ShadowActivity.IntentForResult choosing = shadowOf(place).getNextStartedActivityForResult();
            Activity choose = Robolectric.buildActivity(MyInfoCountrySelectActivity.class, choosing.intent).setup().get();
            SignIn.run(1000);
            ListView countries = choose.findViewById(R.id.mListView);
            View france = ProfileTagsJobTest.item(countries, "France");
            // Picks France by clicking its row at its adapter position.
            countries.performItemClick(france, countries.getPositionForView(france), 0);
            // The country list's result is passed back with RESULT_OK given explicitly.
            shadowOf(place).receiveResult(choosing.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
            SignIn.run(1000);
            // The header's right-hand text saves the place.
            SignIn.tap(place, place.findViewById(R.id.headerv6_right_txt));
            shadowOf(edit).receiveResult(placing.intent, Activity.RESULT_OK, shadowOf(place).getResultIntent());
            SignIn.run(1000);

            synchronized (backend.store) {
                // Only a country was picked, yet the server's location has the city Paris, the
                // region list's first city for France.
                assertEquals("Paris", backend.store.account(10001).profile.location.cityName);
            }
            // Built again from the same intent, so the profile is read back from the server.
            Activity reopened = Robolectric.buildActivity(MyInfoEditActivity.class, editing).setup().get();
            SignIn.run(2000);
            // Now shown as country and city by name.
            assertNotNull(ProfileTagsJobTest.item(reopened.findViewById(R.id.myinfo_edit_noscrolistview), "France-Paris"));
        }
    }
}
