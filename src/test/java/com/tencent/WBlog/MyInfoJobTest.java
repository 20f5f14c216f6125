/*
 * Signs in as 10001, then under the store's lock gives it two posts, one followed account and two
 * followers. It opens the profile tab and reads four header text views through text, comparing
 * each with those numbers.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MyInfoActivityV6;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Me tab shows the signed-in account with its counts of messages, followings and followers as the server holds them. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoJobTest {

    @Test
    public void meTabShowsTheAccountsCounts() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            synchronized (backend.store) {
                Store.Account me = backend.store.account(10001);
                me.post("first");
                me.post("second");
                me.following.add(backend.store.account(2));
                backend.store.account(3).following.add(me);
                backend.store.account(4).following.add(me);
            }

            SignIn.tap(tab, tab.findViewById(R.id.tab_profile));
            Activity page = SignIn.openCurrentTab(tab).get();
            SignIn.run(2000);

            assertEquals(MyInfoActivityV6.class, page.getClass());
            // No nick is set here, so the header shows User10001 for account 10001.
            assertEquals("User10001", text(page, R.id.myinfo_headerview_nick));
            // Posts 2 (first and second), following 1 (account 2), followers 2 (accounts 3 and 4).
            assertEquals("2", text(page, R.id.myinfo_headerview_txt_wblog));
            assertEquals("1", text(page, R.id.myinfo_headerview_txt_listen));
            assertEquals("2", text(page, R.id.myinfo_headerview_txt_listener));
        }
    }

    /**
     * Returns the text of the view with that id as a String; the id must name a TextView in the
     * activity's current layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
