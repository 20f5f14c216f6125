/*
 * Seeds posts at set coordinates and follows a passthrough link. The started intent is resolved to
 * TravelMsgListActivity and built. The test waits for message rows, then checks their order and
 * the seed count. A tap on the right button opens the gallery, whose only item must be the one
 * post with a picture.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.TravelGalleryActivity;
import com.tencent.WBlog.activity.TravelMsgListActivity;
import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Travel: a place link (tencentweibo://passthrough) lists the messages the server holds
 * placed around that place, newest first (one far away stays out), and counts the travel seeds
 * left there; its picture mode shows those of them that carry pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelJobTest {

    @Test
    public void placeLinkListsTheMessagesAroundThePlace() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post gate, square, seed;
            synchronized (backend.store) {
                // This post lies far from the link's coordinates, given in the same integer units,
                // and must not be listed.
                backend.store.account(10002).post("far away").place = SignIn.place(31230416, 121473701);
                gate = backend.store.account(10002).post("at the gate");
                // 823 and 470 units from the square's latitude and longitude, close enough to be
                // listed.
                gate.place = SignIn.place(39908000, 116397000);
                // The only picture among the posts, so the gallery must show gate alone.
                gate.pictures.add(backend.store.keepPicture(new byte[] {1}));
                square = backend.store.account(10003).post("at the square");
                square.place = SignIn.place(39908823, 116397470);
                seed = backend.store.account(10004).post("I was here");
                // The seed shares the square's place, so it is listed too.
                seed.place = square.place;
                // The editorial seeds list holds just this post, which is where the count "1"
                // comes from.
                backend.store.editorial.put("seeds", new ArrayList<>(Collections.singletonList(seed)));
            }

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            // forward only starts an activity, so the test takes the intent from the application's
            // shadow and builds the activity itself.
            IntentUtils.forward(tab, "tencentweibo://passthrough?longitude=116397470&latitude=39908823&name=Square");
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Resolving through the package manager checks that the link really targets
            // TravelMsgListActivity.
            assertEquals(TravelMsgListActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(open, 0).activityInfo.name);
            Activity travel = Robolectric.buildActivity(TravelMsgListActivity.class, open).setup().get();
            ListView list = ((MessagePage) travel.findViewById(R.id.message_page)).getListView();
            // Waits until the adapter holds more than its header and footer views, that is, at
            // least one message row.
            SignIn.waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

            // Posts were created gate, square, seed, so newest first reverses that; the far post
            // is absent.
            assertEquals(Arrays.asList(seed.id, square.id, gate.id), SignIn.shownMsgIds(list));
            assertEquals("1", ((TextView) travel.findViewById(R.id.total_levemsg)).getText().toString());

            SignIn.tap(travel, travel.findViewById(R.id.rightbtn_layout));
            TravelGalleryActivity gallery = Robolectric.buildActivity(TravelGalleryActivity.class,
                    shadowOf(travel).getNextStartedActivity()).setup().get();
            AlbumWaterFlow flow = gallery.findViewById(R.id.content);
            SignIn.waitUntil(() -> flow.getFirstItem() != null);
            // First and last item are both gate, so the flow holds exactly one message.
            assertEquals(gate.id, flow.getFirstItem().msgId);
            assertEquals(gate.id, flow.getLastItem().msgId);
        }
    }
}
