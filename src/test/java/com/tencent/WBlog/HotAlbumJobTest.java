/*
 * Seeds a local backend with two pictured posts, liked twice and once, and a liked post with no
 * picture, then opens the hot picture wall by its link and checks which message each wall position
 * holds. The pictures helper reads each AlbumImageItemView's position and message id into a sorted
 * map, so the order and the content compare as one string.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.WBlog.activity.HotAlbumActivity;
import com.tencent.WBlog.component.AlbumImageItemView;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

/** tencentweibo://hotlikelist opens the hot pictures: the liked messages with pictures, most liked first. */
@RunWith(RobolectricTestRunner.class)
public class HotAlbumJobTest {

    @Test
    public void hotPicturesShowTheMostLikedPictures() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post one, two;
            synchronized (backend.store) {
                Store.Account friend = backend.store.account(20002);
                two = friend.post("two likes");
                two.pictures.add(backend.store.keepPicture(new byte[] {1}));
                one = friend.post("one like");
                one.pictures.add(backend.store.keepPicture(new byte[] {2}));
                // This post is liked but has no picture, so it must not appear on the wall.
                friend.post("no picture").likers.add(backend.store.account(20003));
                two.likers.add(backend.store.account(20003));
                two.likers.add(backend.store.account(20004));
                one.likers.add(backend.store.account(20004));
            }

            Activity album = SignIn.follow(SignIn.signIn(backend, "10001", "secret").get(),
                    "tencentweibo://hotlikelist", HotAlbumActivity.class);
            SignIn.run(2000);

            // Expected {0=two, 1=one}: two has two likers (20003, 20004) and one has a single
            // liker, 20004.
            assertEquals("{0=" + two.id + ", 1=" + one.id + "}", pictures(album).toString());
        }
    }

    /** The message of each picture a picture wall shows, by position. */
    static Map<Integer, Long> pictures(Activity screen) {
        // A TreeMap keys by position, so the string lists the pictures in wall order whatever
        // order the views are found in.
        Map<Integer, Long> out = new TreeMap<>();
        for (AlbumImageItemView picture : SignIn.views(screen, AlbumImageItemView.class)) {
            // If two views report the same position, the later one overwrites the earlier entry.
            out.put(picture.getPosition(), picture.getMsgItem().msgId);
        }
        return out;
    }
}
