package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.SurroundingUserGalleryActivity;
import com.tencent.WBlog.adapter.SurroundingGalleryAdapter;
import com.tencent.WBlog.model.DistanceUserItem;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * People around me, gallery: the link tencentweibo://arounduserlist?mode=1 shows the
 * accounts last located near the device as a grid, nearest first, and the server now has the
 * device's account located there too.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleGalleryJobTest {

    @Test
    public void nearbyPeopleGalleryLocatesMeAndShowsWhoIsNear() throws Exception {
        try (Backend backend = Backend.start()) {
            SignIn.peopleNearby(backend);
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity gallery = SignIn.follow(tab, "tencentweibo://arounduserlist?mode=1", SurroundingUserGalleryActivity.class);
            SurroundingGalleryAdapter adapter = (SurroundingGalleryAdapter) ((ListView) gallery.findViewById(R.id.list)).getAdapter();
            SignIn.waitUntil(() -> adapter.getDataSize() > 0);

            List<String> shown = new ArrayList<>();
            for (DistanceUserItem user : adapter.getItems()) {
                shown.add(user.getUserName()); // the app keeps the account id under userName
            }
            assertEquals(Arrays.asList("user10003", "user10002"), shown);
            synchronized (backend.store) {
                assertEquals(39908823L, backend.store.account(10001).located.Latitude);
            }
        }
    }
}
