package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.tencent.WBlog.activity.HomeMsgListActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.anonyat.MyTimelineMessageFragment;
import com.tencent.WBlog.msglist.anonyat.RecommendMessageFragment;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The home tab recommends the messages of accounts the user does not follow, and its own
 * timeline ("Mine") shows the user's and the followed accounts' messages, newest first; once the
 * app polls its unread counts (as the Me tab does when it opens) a followed account's new message
 * shows the dot beside Mine, and a refresh puts it on top. The header's switch puts Mine first, both
 * pages keeping their messages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTimelineTest {

    /** The message texts of the rows of the home tab's list of the given kind. */
    static List<String> shown(FragmentActivity home, Class<? extends Fragment> kind) {
        return MessageDetailJobTest.texts(list(home, kind));
    }

    /** The list of the home tab's page of the given kind. */
    static ListView list(FragmentActivity home, Class<? extends Fragment> kind) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                MessagePageV6 page = fragment.getView().findViewById(R.id.message_page);
                return page.getListView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " on the home tab");
    }

    /** Where v is on its window. */
    static int[] at(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at;
    }

    @Test
    public void homeShowsOwnAndFollowedMessagesAndRecommendsOthers() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                Store.Account me = backend.store.account(10001), friend = backend.store.account(10002);
                me.following.add(friend);
                me.post("my own post");
                friend.post("a friend's post");
                backend.store.account(10003).post("a stranger's post");
            }
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            HomeMsgListActivity home = (HomeMsgListActivity) SignIn.openCurrentTab(tab).get();
            SignIn.run(1000);
            assertEquals(Arrays.asList("a stranger's post"), shown(home, RecommendMessageFragment.class));
            SignIn.views(home, View.class); // lays the screen out at the display's size
            View rec = home.findViewById(R.id.home_txt_rec_tab), mine = home.findViewById(R.id.home_txt_my_tab), header = home.findViewById(R.id.header);
            assertTrue("the header's tabs side by side", at(rec)[0] + rec.getWidth() <= at(mine)[0] && at(rec)[1] == at(mine)[1]);
            assertTrue("the first row below the header", at(list(home, RecommendMessageFragment.class).getChildAt(0))[1] >= at(header)[1] + header.getHeight());

            SignIn.tap(home, home.findViewById(R.id.home_txt_my_tab));
            SignIn.run(2000);
            assertEquals(Arrays.asList("a friend's post", "my own post"), shown(home, MyTimelineMessageFragment.class));

            synchronized (backend.store) {
                backend.store.account(10002).post("fresh news");
            }
            SignIn.tap(tab, tab.findViewById(R.id.tab_profile));
            SignIn.openCurrentTab(tab);
            View dot = home.findViewById(R.id.home_txt_my_red_tab);
            SignIn.waitUntil(() -> dot.getVisibility() == View.VISIBLE);
            SignIn.tap(tab, LoginTest.tip(tab).get(0)); // the first entry's tip stands over the Home tab
            SignIn.tap(tab, tab.findViewById(R.id.tab_home));
            assertTrue("the dot beside Mine shows", SignIn.views(home, View.class).contains(dot) && dot.getHeight() > 0);
            home.performRefresh(); // as a second tap on the home tab does
            SignIn.run(2000);
            assertEquals(Arrays.asList("fresh news", "a friend's post", "my own post"), shown(home, MyTimelineMessageFragment.class));

            SignIn.tap(home, home.findViewById(R.id.home_img_btn_switch_tab));
            Dialog tip = ShadowDialog.getLatestDialog();
            SignIn.tap(tip, tip.findViewById(R.id.tips_btn)); // its tip, shown the first time
            SignIn.run(2000); // past the delayed refresh of the page switched to
            assertEquals(Arrays.asList("fresh news", "a friend's post", "my own post"), shown(home, MyTimelineMessageFragment.class));
            assertEquals(Arrays.asList("a stranger's post"), shown(home, RecommendMessageFragment.class));
        }
    }
}
