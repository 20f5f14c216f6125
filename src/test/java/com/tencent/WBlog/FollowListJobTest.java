package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.UserListActivityV6;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.wbengine.cannon.FollowList;
import com.tencent.wbengine.cannon.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** Job 13: the Me tab's follower count opens the follower list, where a follower is followed back. */
@RunWith(RobolectricTestRunner.class)
public class FollowListJobTest {

    @Test
    public void followerListFollowsBack() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            SimpleAccount account = SignIn.account("10001");
            account.followerTotal = 1;
            backend.json("/cbdata/user/getBaseUserInfo", 0, account);
            FollowList fans = new FollowList();
            com.tencent.weibo.cannon.SimpleAccount fan = new com.tencent.weibo.cannon.SimpleAccount();
            fan.id = "user2";
            fan.nickName = "Nick2";
            fan.isFollower = 1;
            fans.refAccountList = new ArrayList<>(Collections.singletonList(fan));
            fans.total = 1;
            backend.json("/cbdata/user/getFollowList", 0, fans);
            backend.json("/cbdata/api/setFollow", 0, null);

            tab.findViewById(R.id.tab_profile).performClick();
            Activity me = SignIn.openCurrentTab(tab).get();
            SignIn.run(1000);
            me.findViewById(R.id.myinfo_headerview_linear_listener).performClick();
            Intent open = shadowOf(me).getNextStartedActivity();
            assertEquals(UserListActivityV6.class.getName(), me.getPackageManager().resolveActivity(open, 0).activityInfo.name);
            Activity list = Robolectric.buildActivity(UserListActivityV6.class, open).setup().get();
            SignIn.run(2000);

            assertEquals("Followers of Me", ((TextView) list.findViewById(R.id.headerv6_txt_middle)).getText().toString());
            assertEquals("1", backend.last("/cbdata/user/getFollowList").json().getString("type"));
            ListView rows = ((MessagePageV6) list.findViewById(R.id.message_page)).getListView();
            TextView nick = (TextView) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.txt_nick_backup);
            assertEquals("Nick2", nick.getText().toString());
            rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.btn_rela_action).performClick();
            SignIn.run(1000);
            assertEquals("user2", backend.last("/cbdata/api/setFollow").json().getString("accountId"));
            assertEquals("1", backend.last("/cbdata/api/setFollow").json().getString("type"));
            TextView status = (TextView) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.btn_txt_action);
            assertEquals("Mutual", status.getText().toString());
        }
    }
}
