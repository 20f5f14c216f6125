/*
 * Seeds a post by account 10002 with a place at the integer coordinates 39908823 and 116397470,
 * signs in as 10001 and opens the post through the messagedetail link. The test then taps the
 * place area in the detail. It checks the intent that tap starts for the same coordinates, and the
 * map built from that intent for the place's name in its header.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.WBlog.activity.MessageDetailActivityV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.SOSOMapAcivity;
import com.tencent.WBlog.msglist.MessagePageV6;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A message's place on the map: the detail of a message posted at a place shows its
 * place; tapping it opens SOSOMapAcivity at that point, titled with the place's name.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePlaceMapJobTest {

    @Test
    public void aMessagesPlaceOpensTheMapThere() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post post;
            synchronized (backend.store) {
                post = backend.store.account(10002).post("meet me here");
                // The coordinates are whole numbers, the form in which they are read back as the
                // lat and lng long extras.
                post.place = SignIn.place(39908823, 116397470);
                post.place.MchtName = "Square";
                post.place.Address = "1 Main Street";
            }

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity detail = SignIn.follow(tab, "tencentweibo://messagedetail?messageid=" + post.id, MessageDetailActivityV6.class);
            // Gives the detail time to load its message before lbs_area is looked up.
            SignIn.run(1500);
            View area = detail.findViewById(R.id.lbs_area);
            ((MessagePageV6) detail.findViewById(R.id.msg_page)).getListView().scrollListBy(((View) area.getParent()).getTop()); // scrolled to the place
            SignIn.tap(detail, area);
            // The tap only records a started intent; the test takes it from the application and
            // builds SOSOMapAcivity from it itself.
            Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity place = Robolectric.buildActivity(SOSOMapAcivity.class, map).setup().get();

            // With 0 as the default, a missing extra fails the comparison instead of matching.
            assertEquals(39908823L, map.getLongExtra("lat", 0));
            assertEquals(116397470L, map.getLongExtra("lng", 0));
            assertEquals("Square", ((TextView) place.findViewById(R.id.headerv6_txt_middle)).getText().toString());
        }
    }
}
