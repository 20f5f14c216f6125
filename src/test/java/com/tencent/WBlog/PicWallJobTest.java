/*
 * Seeds the backend's store with an access point's place, editorial walls and topic posts, and
 * makes the device hear that access point. It then follows the wall-list link and checks the list,
 * and one wall's picture flow, against the store. The second half adds 24 walls at growing
 * distances and reopens the list to check paging through its footer. Each list check first waits
 * with SignIn.waitUntil until rows appear.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.PicWallListActivity;
import com.tencent.WBlog.activity.PicWallMsgListActivity;
import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.weibo.cannon.Wall;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picture walls: the link tencentweibo://msgwalllist lists the editors' walls near the
 * device (a far one stays out) with the count of pictures posted to each wall's topic; tapping a
 * wall shows those pictures, newest first. Of many walls near, the list shows the nearest 10 and
 * each load more the next ones.
 */
@RunWith(RobolectricTestRunner.class)
public class PicWallJobTest {

    @Test
    public void nearbyWallsThenTheWallsPictures() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post older, newer;
            synchronized (backend.store) {
                // Ties a place to this access point, so hearing its BSSID places the device there.
                backend.store.accessPoints.put("00:11:22:33:44:55", SignIn.place(39908823, 116397470));
                backend.store.editorial.put("walls", new ArrayList<>(Arrays.asList(
                        wall(7, "Square wall", "square", 39909000, 116397000), wall(8, "Far wall", "far", 31230416, 121473701))));
                // Three posts on #square#: only the noon and night ones carry a picture, and the
                // night one is posted last.
                older = backend.store.account(10002).post("#square# at noon");
                older.pictures.add(backend.store.keepPicture(new byte[] {1}));
                backend.store.account(10002).post("#square# no picture");
                newer = backend.store.account(10003).post("#square# at night");
                newer.pictures.add(backend.store.keepPicture(new byte[] {2}));
            }
            SignIn.hearWifi("00:11:22:33:44:55");

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity walls = SignIn.follow(tab, "tencentweibo://msgwalllist", PicWallListActivity.class);
            ListView list = ((MessagePage) walls.findViewById(R.id.message_page)).getListView();
            SignIn.waitUntil(() -> !SignIn.items(list, Wall.class).isEmpty());
            List<Wall> shown = SignIn.items(list, Wall.class);
            assertEquals(1, shown.size());
            assertEquals("Square wall", shown.get(0).wallName);
            // 2 is the count of the topic's posts with pictures, out of three posts on it.
            assertEquals(2, shown.get(0).msgCount);

            // An adapter position need not match an index in shown, so the position holding the
            // same Wall object is searched for and clicked.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) == shown.get(0)) {
                    list.performItemClick(null, i, 0);
                }
            }
            Activity wall = Robolectric.buildActivity(PicWallMsgListActivity.class,
                    shadowOf(walls).getNextStartedActivity()).setup().get();
            AlbumWaterFlow pictures = wall.findViewById(R.id.content);
            SignIn.waitUntil(() -> pictures.getFirstItem() != null);
            // Newest first: the night post leads the flow and the noon post ends it.
            assertEquals(newer.id, pictures.getFirstItem().msgId);
            assertEquals(older.id, pictures.getLastItem().msgId);

            // with 25 walls near, the list opens on 10 and each tap on its footer adds the next ones
            synchronized (backend.store) {
                for (int i = 1; i <= 24; i++) {
                    // Wall i sits at latitude 39909000 + 10i with the square wall's longitude, so
                    // each added wall is farther than the last. With the device at 39908823, the
                    // square wall is 177 off, wall 1 is 187 off and wall 24 is 417 off.
                    backend.store.editorial.get("walls").add(wall(100 + i, "Wall " + i, "wall" + i, 39909000 + 10 * i, 116397000));
                }
            }
            // A fresh list screen, so loading starts again from the first page.
            Activity again = SignIn.follow(tab, "tencentweibo://msgwalllist", PicWallListActivity.class);
            ListView all = ((MessagePage) again.findViewById(R.id.message_page)).getListView();
            SignIn.waitUntil(() -> !SignIn.items(all, Wall.class).isEmpty());
            assertEquals(10, SignIn.items(all, Wall.class).size());
            for (int count : new int[] {20, 25}) {
                // Scrolls to the last row so the pagination footer is laid out before it is
                // tapped.
                all.setSelection(all.getCount() - 1);
                SignIn.run(100);
                SignIn.tap(again, SignIn.views(again, PaginationListItem.class).get(0));
                SignIn.waitUntil(() -> SignIn.items(all, Wall.class).size() == count);
                assertEquals(count, SignIn.items(all, Wall.class).size());
            }
            // The 25th row is the farthest wall, id 100 + 24 = 124, so the walls come nearest
            // first.
            assertEquals(124, SignIn.items(all, Wall.class).get(24).wallId);
        }
    }

    /**
     * Sets only id, name, topic and position; every other field keeps its default.
     */
    private static Wall wall(long id, String name, String topic, long latitude, long longitude) {
        Wall wall = new Wall();
        wall.wallId = id;
        wall.wallName = name;
        wall.topicText = topic;
        wall.latitude = latitude;
        wall.longitude = longitude;
        return wall;
    }
}
