/*
 * Provides compose helpers that other tests reuse, and checks a full post. openCompose reaches the
 * compose screen through the home header's menu. await runs the app until a supplier read under
 * the store's lock gives a non-null value. newest supplies an account's latest post. The test
 * types text with a topic and a mention, picks a picture from PhotoJobTest's album and sends. It
 * then checks the stored post's fields and the home "my" timeline.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.WBlog.activity.HomeMsgListActivity;
import com.tencent.WBlog.activity.MicroblogNewInputV6;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.msglist.anonyat.MyTimelineMessageFragment;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * A message typed into the compose screen (opened from the home header) with a picture, a
 * #topic# and an @account is held by the server and shows in the home timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeJobTest {
    static final String PUBLISH = "/cbdata/api/publishMessage";

    /** Opens the compose screen as the home header's write button and its menu do. */
    static Activity openCompose(MicroblogTab tab) throws Exception {
        // The current tab must be the home screen, which holds the write icon tapped next.
        Activity home = SignIn.openCurrentTab(tab).get();
        SignIn.tap(home, home.findViewById(R.id.imgview_icon));
        Dialog menu = ShadowDialog.getLatestDialog();
        SignIn.tap(menu, menu.findViewById(R.id.btn_name));
        // The menu starts compose through an intent; this waits up to 5000 ms for one aimed at
        // MicroblogNewInputV6, and gets null if none comes.
        Intent write = SignIn.waitForActivity(MicroblogNewInputV6.class, 5000);
        assertNotNull("the menu opens no compose screen", write);
        return Robolectric.buildActivity(MicroblogNewInputV6.class, write).setup().get();
    }

    /** Runs the app until the server's state gives a value (read under its lock), which it returns. */
    static <T> T await(Backend backend, Supplier<T> state) throws Exception {
        // Up to 100 tries with 100 ms app runs in between. The supplier runs while the store's
        // lock is held, and the lock is not held while the app runs.
        for (int i = 0; i < 100; i++) {
            synchronized (backend.store) {
                T value = state.get();
                if (value != null) {
                    return value;
                }
            }
            SignIn.run(100);
        }
        throw new AssertionError("the server's state never came");
    }

    /** The newest message of the account, or null. */
    static Store.Post newest(Backend backend, long uin) {
        List<Store.Post> posts = backend.store.account(uin).posts();
        // posts() lists newest first, so index 0 is the latest post. Returning null for no posts
        // keeps await polling.
        return posts.isEmpty() ? null : posts.get(0);
    }

    @Test
    public void typedMessageIsHeldAndShownInTheTimeline() throws Exception {
        // Installs the album that pickPicture chooses from.
        PhotoJobTest.Album.install();
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                // Creates account 10002 so that @user10002 has an account to resolve to.
                backend.store.account(10002);
            }
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity compose = openCompose(tab);
            ((EditText) compose.findViewById(R.id.wblogEditText)).setText("hello #weekend# @user10002");
            PhotoJobTest.pickPicture(compose);
            SignIn.tap(compose, compose.findViewById(R.id.btn_right_text));
            // Compose closes on send, but the post reaches the server later, so the store is
            // polled next.
            assertTrue(compose.isFinishing());

            Store.Post sent = await(backend, () -> newest(backend, 10001));
            synchronized (backend.store) {
                assertEquals("hello #weekend# @user10002", sent.content);
                assertEquals(Arrays.asList("weekend"), sent.topics);
                assertEquals(Arrays.asList(backend.store.account(10002)), sent.mentions);
                assertEquals(1, sent.pictures.size());
                // The uploaded picture is held as a link under the backend's /pic/ path.
                assertTrue(sent.pictures.get(0).startsWith(backend.url() + "/pic/"));
            }
            HomeMsgListActivity home = (HomeMsgListActivity) SignIn.openCurrentTab(tab).get();
            SignIn.tap(home, home.findViewById(R.id.home_txt_my_tab));
            SignIn.run(2000);
            // The timeline shows the mention with the account's nickname, User10002, while the
            // stored content keeps @user10002.
            assertEquals(Arrays.asList("hello #weekend# @User10002"), HomeTimelineTest.shown(home, MyTimelineMessageFragment.class));
        }
    }
}
