/*
 * Checks a disclosure topic's screens. Two posts, one with a picture, are put in disclosure topic
 * 3, named Fire. The link must list both newest first. The header's picture button must open a
 * screen holding only the picture post. That screen's bottom button must start compose with
 * To_disclose set.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.WBlog.activity.DiscloseTopicAllMsgActivity;
import com.tencent.WBlog.activity.DiscloseTopicPhotoMsgActivity;
import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.msglist.MessagePage;

import backend.Backend;
import backend.Discovery;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * tencentweibo://dailydisclosure opens one disclosure topic with all its messages; its
 * header's picture button opens the topic's messages with pictures, whose Post news opens compose for news.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscloseTopicJobTest {

    @Test
    public void dailyDisclosureListsTheTopicAndItsPictures() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post text, photo;
            synchronized (backend.store) {
                photo = backend.store.account(20002).post("the fire, seen");
                photo.pictures.add(backend.store.keepPicture(new byte[] {1}));
                text = backend.store.account(20003).post("the fire is out");
                // Id 3 and name Fire match topicid and topicname in the link below.
                Discovery.Pick fire = Discovery.pick(backend.store, Discovery.DISCLOSURES, 3, "Fire");
                fire.posts.add(photo);
                fire.posts.add(text);
            }

            Activity all = SignIn.follow(SignIn.signIn(backend, "10001", "secret").get(),
                    "tencentweibo://dailydisclosure?topicid=3&topicname=Fire&topicdescription=Fires", DiscloseTopicAllMsgActivity.class);
            SignIn.run(2000);
            ListView list = ((MessagePage) all.findViewById(R.id.message_page)).getListView();
            // The text post was created after the photo post, so it leads.
            assertEquals("[" + text.id + ", " + photo.id + "]", SignIn.shownMsgIds(list).toString());

            // The picture button is looked up inside this screen's header view.
            SignIn.tap(all, all.findViewById(R.id.header).findViewById(R.id.rightbtn_layout));
            // Takes the photo screen that the tap started.
            Activity photos = SignIn.next(DiscloseTopicPhotoMsgActivity.class);
            SignIn.run(2000);
            // pictures maps positions to message ids; only the photo post has a picture, so it
            // alone appears, at position 0.
            assertEquals("{0=" + photo.id + "}", HotAlbumJobTest.pictures(photos).toString());

            SignIn.tap(photos, photos.findViewById(R.id.bottom_layout)); // Post news
            Intent write = SignIn.waitForActivity(MicroblogNewInputV6.class, 5000);
            // The compose intent must carry To_disclose as true; the false default would show the
            // extra is missing.
            assertTrue(write.getBooleanExtra("To_disclose", false));
        }
    }
}
