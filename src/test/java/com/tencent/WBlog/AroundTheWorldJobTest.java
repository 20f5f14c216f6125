/*
 * Checks the around-the-world screen, which is an activity group. The ChildActivities shadow lets
 * the group start its list child under Robolectric, and the test fetches that child from the
 * group's LocalActivityManager. The store holds two far-apart placed posts and one unplaced post.
 * The list must show the placed ones newest first, and the picture mode started from the child's
 * header must hold only the post with a picture.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.tencent.WBlog.activity.ArroundTheWorldActivityGroupController;
import com.tencent.WBlog.activity.ArroundTheWorldMsgGalleryActivity;
import com.tencent.WBlog.activity.ArroundTheWorldMsgListActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.msglist.MessagePage;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Around the world: the link tencentweibo://aroundtheworld opens the group controller,
 * which lists, in its list child, the messages the server holds with a place anywhere in the
 * world, newest first (one without a place stays out); its picture mode shows those with pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChildActivities.class)
public class AroundTheWorldJobTest {

    @Test
    public void aroundTheWorldListsPlacedMessagesFromEverywhere() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post paris, tokyo;
            synchronized (backend.store) {
                paris = backend.store.account(10002).post("in Paris");
                paris.place = SignIn.place(48856613, 2352222);
                // This post has no place, so it must not appear even though this list has no
                // distance limit.
                backend.store.account(10002).post("nowhere in particular");
                // Tokyo is created last, so it is the newest post and is expected at the top.
                tokyo = backend.store.account(10003).post("in Tokyo");
                tokyo.place = SignIn.place(35676200, 139650300);
                tokyo.pictures.add(backend.store.keepPicture(new byte[] {1}));
            }

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            ArroundTheWorldActivityGroupController world = SignIn.follow(tab, "tencentweibo://aroundtheworld",
                    ArroundTheWorldActivityGroupController.class);
            // The group starts its child asynchronously; reading the current activity before it is
            // set would give null and break the cast below.
            SignIn.waitUntil(() -> world.getLocalActivityManager().getCurrentActivity() != null);
            ArroundTheWorldMsgListActivity list = (ArroundTheWorldMsgListActivity) world.getLocalActivityManager().getCurrentActivity();
            ListView messages = ((MessagePage) list.findViewById(R.id.message_page)).getListView();
            SignIn.waitUntil(() -> !SignIn.shownMsgIds(messages).isEmpty());

            assertEquals(Arrays.asList(tokyo.id, paris.id), SignIn.shownMsgIds(messages));

            // The tap goes to the list child rather than the group, so the started intent is read
            // from the child's shadow.
            SignIn.tap(list, list.findViewById(R.id.rightbtn_layout));
            ArroundTheWorldMsgGalleryActivity gallery = Robolectric.buildActivity(ArroundTheWorldMsgGalleryActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            AlbumWaterFlow pictures = gallery.findViewById(R.id.content);
            SignIn.waitUntil(() -> pictures.getFirstItem() != null);
            // Only the post with a picture may be in the flow, so its first and last items must
            // both be that post.
            assertEquals(tokyo.id, pictures.getFirstItem().msgId);
            assertEquals(tokyo.id, pictures.getLastItem().msgId);
        }
    }
}
