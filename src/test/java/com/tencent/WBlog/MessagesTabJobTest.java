/*
 * Signs in as 10001, then seeds one post that mentions user10001 and one that mentions no one. It
 * opens the Messages tab and checks that the page is AtMsgListActivityV5 listing only the mention.
 * It then drives the page through the app's MessageHandler with dispatchMessage, which runs each
 * message at once, so the views can be read right after each call.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.WBlog.activity.AtMsgListActivityV5;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.handler.MessageHandler;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The Messages tab lists the messages that mention the signed-in user (read, their unread
 * count clears in the server) and follows unread notices.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabJobTest {

    @Test
    public void messagesTabListsMentions() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account me;
            synchronized (backend.store) {
                me = backend.store.byId("user10001");
                // The post is written with @user10001, but the list is expected to show it as
                // @User10001.
                backend.store.account(10002).post("hello @user10001");
                backend.store.account(10003).post("not for you");
            }

            SignIn.tap(tab, tab.findViewById(R.id.tab_msg));
            Activity page = SignIn.openCurrentTab(tab).get();
            SignIn.run(2000);

            assertEquals(AtMsgListActivityV5.class, page.getClass());
            assertEquals(Collections.singletonList("hello @User10001"), SignIn.shownContents(page.getWindow().getDecorView()));
            synchronized (backend.store) {
                // Read under the store's lock: the unread map must hold no MENTIONS entry once the
                // list has been fetched.
                assertNull(me.unread.get(Store.MENTIONS));
            }

            // unread notices: 1104 with arg1 1007..1010 marks tabs 0..3 (arg2 1 shows); 1107 turns to a page
            MessageHandler events = MicroblogAppInterface.getInstance().getMessageHandler();
            // arg1 1008 is the second of 1007..1010, so the anoy marker must show while the all
            // marker stays gone.
            events.dispatchMessage(events.obtainMessage(1104, 1008, 1));
            assertEquals(View.VISIBLE, page.findViewById(R.id.at_txt_anoy_red).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.at_txt_all_red).getVisibility());
            // Here arg1 is the page index: 2 must become the view pager's current item.
            events.dispatchMessage(events.obtainMessage(1107, 2, 0));
            assertEquals(2, ((ViewPager) page.findViewById(R.id.atmsgv5_viewpager)).getCurrentItem());
        }
    }
}
