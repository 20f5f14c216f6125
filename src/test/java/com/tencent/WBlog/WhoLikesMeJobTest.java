/*
 * Seeds two messages of account 10001 with likes, plus a liked message of another account that
 * must not show. It opens the wholikesme link as the signed-in user and compares the list's
 * records with an expected string. It then checks that the blank-list text is hidden, opens the
 * grid from the header button and compares the grid's records with the same string. Both screens
 * are read through one helper that renders records as "nickname msgId".
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.AdapterView;

import com.tencent.WBlog.activity.InteractiveGalleryActivity;
import com.tencent.WBlog.activity.InteractiveListActivity;
import com.tencent.weibo.cannon.InteractiveRecord;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * tencentweibo://wholikesme opens who liked my messages (newest message first, latest
 * liker first), with no empty-list text over them; the header's button shows the same records as
 * a grid.
 */
@RunWith(RobolectricTestRunner.class)
public class WhoLikesMeJobTest {

    @Test
    public void whoLikesMeListsTheLikesOfMyMessages() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post sunset, lunch;
            synchronized (backend.store) {
                Store.Account me = backend.store.account(10001);
                sunset = me.post("sunset");
                lunch = me.post("lunch");
                // A like on someone else's message; its absence from the expected string shows
                // only the user's own messages count.
                backend.store.account(20002).post("not mine").likers.add(backend.store.account(20003));
                sunset.likers.add(backend.store.account(20002));
                sunset.likers.add(backend.store.account(20003));
                lunch.likers.add(backend.store.account(20003));
            }

            InteractiveListActivity list = SignIn.follow(SignIn.signIn(backend, "10001", "secret").get(),
                    "tencentweibo://wholikesme?mode=0", InteractiveListActivity.class);
            SignIn.run(2000);
            // Lunch was posted after sunset, so it is newer and comes first. Within sunset, 20003
            // liked after 20002, so the order is 20003 then 20002. Hence there are three entries,
            // with 20003 listed twice.
            String expected = "[User20003 " + lunch.id + ", User20003 " + sunset.id + ", User20002 " + sunset.id + "]";
            assertEquals(expected, records(list));
            assertFalse(list.findViewById(R.id.txt_blank).isShown()); // "No likes yet" only over an empty list

            // The grid is reached only through the header's right button, not by a link.
            SignIn.tap(list, list.findViewById(R.id.header).findViewById(R.id.rightbtn_layout));
            Activity grid = SignIn.next(InteractiveGalleryActivity.class);
            assertEquals(expected, records(grid));
        }
    }

    /**
     * Turns the adapter items of a screen's list view into "nickname msgId" strings, so the list
     * and the grid compare as one string in the same order. Both screens must use R.id.list for
     * their adapter view.
     */
    private static String records(Activity screen) {
        List<String> out = new ArrayList<>();
        for (InteractiveRecord record : SignIn.items((AdapterView<?>) screen.findViewById(R.id.list), InteractiveRecord.class)) {
            out.add(record.sharerAcctInfo.nickName + " " + record.msgId);
        }
        return out.toString();
    }
}
