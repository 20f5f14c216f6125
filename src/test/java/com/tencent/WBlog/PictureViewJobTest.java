/*
 * Seeds account 2 with pictured posts and opens that user's profile from the signed-in tab. It
 * follows the message picture into the pager and the album tab into the gallery, building each
 * screen by hand from the intent the previous one started. Every picture is 60 pixels wide, so a
 * bitmap of that width in a view shows that the server's picture was loaded; showsPictureOfWidth
 * checks this over a list of views. Store reads and writes here are done holding the store's lock.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.UserInfoActivityV5;
import com.tencent.WBlog.activity.imageprocess.NewPictrueActivity;
import com.tencent.WBlog.activity.imageprocess.PictureGalleryActivity;
import com.tencent.WBlog.component.AnimationImageView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgItemViewGalleryV6;
import com.tencent.WBlog.msglist.SinglePictureMediaArea;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos, viewing: a user's message picture opens the picture pager, which shows it from the
 * server and likes it; the profile's picture tab lists the user's album from the server and opens
 * the picture gallery on it, where a picture with no text shows the placeholder text.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureViewJobTest {

    @Test
    public void messagePictureIsShownAndLikedAndTheAlbumOpens() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Post post;
            synchronized (backend.store) {
                post = backend.store.account(2).post("a picture");
                // A 60 by 40 picture kept on the server, so a width of 60 later shows that it came
                // from there.
                post.pictures.add(backend.store.keepPicture(SignIn.png(60, 40)));
            }
            IntentUtils.openUserInfo(tab, "user2", "", "", 0);
            // The profile screen is built from the intent openUserInfo started from the tab.
            Activity profile = Robolectric.buildActivity(UserInfoActivityV5.class, shadowOf(tab).getNextStartedActivity()).setup().get();
            SignIn.run(2000);

            View picTab = profile.findViewById(R.id.userinfo_headerview_txt_pic);
            ListView rows = ((MessagePageV6) profile.findViewById(R.id.msgpage)).getListView();
            // The row at the header count is the user's first message.
            rows.setSelectionFromTop(rows.getHeaderViewsCount(), 0); // scrolled down to the message, below the profile's header
            SignIn.run(100);
            SignIn.tap(profile, SignIn.views(profile, SinglePictureMediaArea.class).get(0));
            Activity viewer = Robolectric.buildActivity(NewPictrueActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
            SignIn.run(2000);
            // The pager's image has the server picture's width of 60.
            assertEquals(60, SignIn.views(viewer, AnimationImageView.class).get(0).getBitmap().getWidth());
            View like = viewer.findViewById(R.id.like);
            assertEquals(View.VISIBLE, like.getVisibility());
            SignIn.tap(viewer, like);
            SignIn.run(1000);
            // The like count reads 1 after the tap, and the server lists account 10001 among this
            // picture's likers.
            assertEquals("1", ((TextView) viewer.findViewById(R.id.like_txt)).getText().toString());
            synchronized (backend.store) {
                assertTrue(post.pictureLikers.get(post.pictures.get(0)).contains(backend.store.account(10001)));
            }

            synchronized (backend.store) { // a newer picture with no text leads the album
                // An empty-text post with a picture, posted last, so it is the newest in the
                // album.
                backend.store.account(2).post("").pictures.add(backend.store.keepPicture(SignIn.png(60, 40)));
            }
            // Position 0 with a top offset of minus the tab's top puts the header's tab row at the
            // top of the list, where it can be tapped.
            rows.setSelectionFromTop(0, -picTab.getTop()); // scrolled back up to the header's tabs
            SignIn.run(100);
            SignIn.tap(profile, picTab);
            SignIn.run(2000);
            rows.setSelectionFromTop(rows.getHeaderViewsCount(), 0); // down to the album
            SignIn.run(100);
            // Opens the gallery from the first picture of the first album row.
            SignIn.tap(profile, SignIn.views(profile, MsgItemViewGalleryV6.class).get(0).findViewById(R.id.img_first));
            SignIn.run(500);
            // The gallery is started for a result, so its intent is taken from that request.
            Activity gallery = Robolectric.buildActivity(PictureGalleryActivity.class,
                    shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
            SignIn.run(2000);
            assertTrue(showsPictureOfWidth(SignIn.views(gallery, ImageView.class), 60));
            List<String> texts = new ArrayList<>();
            // Only CellTextViews with the message_text id are collected; the list is also the
            // assertion's failure message.
            for (CellTextView text : SignIn.views(gallery, CellTextView.class)) {
                if (text.getId() == R.id.message_text) {
                    texts.add(text.getPlainText());
                }
            }
            // The text-less picture shows the gallery's placeholder text.
            assertTrue(texts.toString(), texts.contains(gallery.getString(R.string.empty_gallery_msg)));
        }
    }

    /** Whether one of the views shows a picture of the width. */
    static boolean showsPictureOfWidth(List<ImageView> views, int width) {
        // Returns true at the first view whose drawable is a bitmap of that width; views with no
        // drawable or another kind are skipped, and an empty list gives false.
        for (ImageView view : views) {
            if (view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width) {
                return true;
            }
        }
        return false;
    }
}
