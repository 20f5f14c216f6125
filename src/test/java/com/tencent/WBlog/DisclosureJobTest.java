/*
 * Checks the disclosure platform link. Two posts are put in two different disclosure topics, a
 * third post is in none, and only the first disclosed post gets a like. The platform must list the
 * two disclosed posts with the liked one first. The title's trailing info icon must have been
 * given a nonzero width.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.DisclosePlatformActivity;
import com.tencent.WBlog.msglist.MessagePage;

import backend.Backend;
import backend.Discovery;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** tencentweibo://disclosures opens the disclosure platform: the messages of the editors' disclosure topics, hottest first. */
@RunWith(RobolectricTestRunner.class)
public class DisclosureJobTest {

    @Test
    public void disclosuresLinkShowsTheHottestDisclosures() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post quiet, hot;
            synchronized (backend.store) {
                hot = backend.store.account(20002).post("fire on main street");
                quiet = backend.store.account(20003).post("a quiet scene");
                // This post is in no disclosure topic, so it must not appear.
                backend.store.account(20003).post("not disclosed");
                // One like makes hot the hotter post, so it must lead even though quiet was posted
                // later.
                hot.likers.add(backend.store.account(20004));
                Discovery.pick(backend.store, Discovery.DISCLOSURES, 3, "Fire").posts.add(hot);
                Discovery.pick(backend.store, Discovery.DISCLOSURES, 4, "Scenes").posts.add(quiet);
            }

            Activity platform = SignIn.follow(SignIn.signIn(backend, "10001", "secret").get(),
                    "tencentweibo://disclosures", DisclosePlatformActivity.class);
            SignIn.run(2000);

            ListView list = ((MessagePage) platform.findViewById(R.id.message_page)).getListView();
            // Hot first, then quiet, even though quiet is the newer post.
            assertEquals("[" + hot.id + ", " + quiet.id + "]", SignIn.shownMsgIds(list).toString());
            // The title's info icon shows at its size beside the title.
            assertTrue(((TextView) platform.findViewById(R.id.header).findViewById(R.id.title)).getCompoundDrawables()[2].getBounds().width() > 0);
        }
    }
}
