/*
 * Stores a post with an audio and a post with a video for account 2, opens that user's profile,
 * and taps each message's media card. openedBrowser takes the next started intent, resolves it
 * through the manifest as MessageDetailJobTest.resolve does, and checks that it targets
 * MicroblogBrowserActivity. The media URL travels in the intent's next query parameter. tapMedia
 * first scrolls the profile's list past its header to the row, because only laid-out children can
 * be tapped.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.WBlog.activity.MicroblogBrowserActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.UserInfoActivityV5;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.SinglePictureMediaArea;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.Video;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The video and the audio of a user's messages, as the server holds them, play in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobTest {

    @Test
    public void listMediaOpenInTheBrowser() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            String base = backend.url();
            synchronized (backend.store) {
                Store.Account friend = backend.store.account(2);
                Audio audio = new Audio();
                // The URLs point at the local backend, so the checks below can match them exactly.
                audio.shortUrl = base + "/audio/1";
                audio.picUrl = backend.store.keepPicture(SignIn.png(40, 40));
                friend.post("a song").audios.add(audio);
                Video video = new Video();
                video.shortUrl = base + "/video/1";
                video.miniPicUrl = backend.store.keepPicture(SignIn.png(40, 40));
                friend.post("a video").videos.add(video);
            }
            // Opening the profile only queues an intent; the next line builds the activity from it
            // by hand.
            IntentUtils.openUserInfo(tab, "user2", "", "", 0);
            Activity profile = Robolectric.buildActivity(UserInfoActivityV5.class, shadowOf(tab).getNextStartedActivity()).setup().get();
            SignIn.run(2000);
            List<SinglePictureMediaArea> media = SignIn.views(profile, SinglePictureMediaArea.class);
            // One media area per post, two posts in all.
            assertEquals(2, media.size());

            // The assertions expect the video, the later post, at position 0 and the audio at
            // position 1.
            tapMedia(profile, 0);
            assertEquals(base + "/video/1", openedBrowser(profile).getData().getQueryParameter("next"));
            tapMedia(profile, 1);
            Intent browser = openedBrowser(profile);
            assertEquals(base + "/audio/1", browser.getData().getQueryParameter("next"));
            // Building the browser from the audio's intent checks that the screen can be created
            // and set up with it.
            Robolectric.buildActivity(MicroblogBrowserActivity.class, browser).setup();
        }
    }

    /** Scrolls the profile's list down to its message at the position, as a finger does, and taps the message's media. */
    private static void tapMedia(Activity profile, int position) throws InterruptedException {
        ListView rows = ((MessagePageV6) profile.findViewById(R.id.msgpage)).getListView();
        // Header rows come before the messages, so the header count offsets the message position.
        rows.setSelectionFromTop(rows.getHeaderViewsCount() + position, 0); // below the profile's header
        SignIn.run(100);
        // Worked example: with 1 header and position 1, the adapter row is 2; if the list stops
        // with row 1 first, the child index is 1.
        View row = rows.getChildAt(rows.getHeaderViewsCount() + position - rows.getFirstVisiblePosition()); // the list may end before it reaches the top
        // The tap lands on the first child of the card area, the media view.
        SignIn.tap(profile, ((ViewGroup) row.findViewById(R.id.media_rich_card_area)).getChildAt(0));
    }

    /** The browser screen the manifest resolves the last started intent to. */
    private static Intent openedBrowser(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next screen
        // opened.
        Intent started = shadowOf(from.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", started);
        // The started intent may name no class; resolving it gives the activity the system would
        // start.
        Intent resolved = MessageDetailJobTest.resolve(started);
        assertEquals(MicroblogBrowserActivity.class.getName(), resolved.getComponent().getClassName());
        return resolved;
    }
}
