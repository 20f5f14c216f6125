/*
 * Checks the nearby-messages screen against a local backend. The store gets an access point with a
 * place and three placed posts, and the device is made to hear that access point. After sign-in,
 * the link must list the two nearby posts, newest first. The right header button must then start
 * picture mode, whose water flow holds only the post with a picture.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.SurroundingMsgListActivity;
import com.tencent.WBlog.activity.SurroundingMsgListGalleryActivity;
import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.msglist.MessagePage;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Messages around me: the link tencentweibo://aroundmsglist lists the messages placed
 * around where the device is (a far one stays out), newest first; its picture mode shows those
 * of them that carry pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class AroundMsgListJobTest {

    @Test
    public void nearbyMessagesInListThenPictureMode() throws Exception {
        // The backend is closed when the block ends, even if an assertion fails.
        try (Backend backend = Backend.start()) {
            Store.Post picture, text;
            // Seeding happens under the store's monitor, the same lock the shared helpers hold
            // when they read the server's state.
            synchronized (backend.store) {
                // The posts' nearness is judged against this access point's place, which hearWifi
                // below makes the device hear.
                backend.store.accessPoints.put("00:11:22:33:44:55", SignIn.place(39908823, 116397470));
                // Its first coordinate differs from the access point's by 8678407, so this post
                // must stay out of the list.
                backend.store.account(10002).post("far away").place = SignIn.place(31230416, 121473701);
                picture = backend.store.account(10002).post("look at this");
                picture.place = SignIn.place(39909000, 116397000);
                picture.pictures.add(backend.store.keepPicture(new byte[] {1}));
                // The text post is created after the picture post, so it is the newer one and is
                // expected first.
                text = backend.store.account(10003).post("coffee next door");
                text.place = SignIn.place(39908000, 116398000);
            }
            SignIn.hearWifi("00:11:22:33:44:55");

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            SurroundingMsgListActivity around = SignIn.follow(tab, "tencentweibo://aroundmsglist", SurroundingMsgListActivity.class);
            ListView list = ((MessagePage) around.findViewById(R.id.message_page)).getListView();
            // The list loads asynchronously; asserting at once would see no rows.
            SignIn.waitUntil(() -> !SignIn.shownMsgIds(list).isEmpty());
            assertEquals(Arrays.asList(text.id, picture.id), SignIn.shownMsgIds(list));

            // Robolectric records the started activity without launching it, so the gallery is
            // built from the recorded intent.
            SignIn.tap(around, around.findViewById(R.id.rightbtn_layout));
            Intent pictures = shadowOf(around).getNextStartedActivity();
            SurroundingMsgListGalleryActivity gallery = Robolectric
                    .buildActivity(SurroundingMsgListGalleryActivity.class, pictures).setup().get();
            AlbumWaterFlow flow = gallery.findViewById(R.id.content);
            SignIn.waitUntil(() -> flow.getFirstItem() != null);
            // Checking both the first and last item would catch the text-only post at either end
            // of the flow.
            assertEquals(picture.id, flow.getFirstItem().msgId);
            assertEquals(picture.id, flow.getLastItem().msgId);
        }
    }
}
