/*
 * Signs in against a local backend whose only post has text and no likes, opens the most-liked
 * picture wall by its in-app link, and checks that the wall's blank text is among the texts it
 * shows.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.WBlog.activity.HotAlbumActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An empty picture wall lays itself out once and shows its empty text. */
@RunWith(RobolectricTestRunner.class)
public class HotAlbumEmptyTest {

    @Test
    public void mostLikedWithNoLikedPictureShowsItsEmptyText() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                // With no picture and no likers, this post gives the wall nothing to show.
                backend.store.account(20002).post("words only");
            }

            Activity album = SignIn.follow(SignIn.signIn(backend, "10001", "secret").get(),
                    "tencentweibo://hotlikelist", HotAlbumActivity.class);
            // Gives the wall's request and layout 2000 ms to finish before its views are read.
            SignIn.run(2000);

            List<String> texts = new ArrayList<>();
            for (TextView text : SignIn.views(album, TextView.class)) {
                texts.add(text.getText().toString());
            }
            // All the collected texts form the failure message, so a miss shows what the screen
            // held instead.
            assertTrue(texts.toString(), texts.contains(album.getString(R.string.hot_album_blank)));
        }
    }
}
