package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.WBlog.activity.FavoriteActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MyInfoActivityV6;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.wbengine.cannon.KeepMsgInfo;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** Job 20: the Me tab's favourites item opens the favourites list, which shows the messages the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteJobTest {
    static final String COLLECT_LIST = "/cbdata/message/collectList";

    @Test
    public void meTabFavoritesShowsTheKeptMessages() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            KeepMsgInfo kept = new KeepMsgInfo();
            Msg msg = new Msg();
            msg.msgId = 7;
            msg.time = 1700000007;
            msg.author = "friend";
            msg.content = "kept post";
            kept.msgList = new ArrayList<>(Collections.singletonList(msg));
            SimpleAccount friend = FakeBackend.account("friend", "Friend");
            kept.refAccountList = new ArrayList<>(Collections.singletonList(friend));
            backend.json(COLLECT_LIST, 0, kept);

            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            tab.findViewById(R.id.tab_profile).performClick();
            Activity me = SignIn.openCurrentTab(tab).get();
            assertEquals(MyInfoActivityV6.class, me.getClass());
            me.findViewById(R.id.setting_item_keep).performClick();
            Intent open = SignIn.waitForActivity(FavoriteActivity.class, 5000);
            assertNotNull(open);
            Activity favorites = Robolectric.buildActivity(FavoriteActivity.class, open).setup().get();
            for (int t = 0; t < 100 && backend.last(COLLECT_LIST) == null; t++) {
                SignIn.run(100);
            }
            SignIn.run(1000);

            assertEquals("0", backend.last(COLLECT_LIST).json().getString("pageFlag"));
            ListView list = ((MessagePageV6) favorites.findViewById(R.id.message_page)).getListView();
            assertEquals(7L, ((MsgItem) list.getAdapter().getItem(0)).msgId);
        }
    }
}
