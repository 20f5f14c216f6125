package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.WBlog.activity.HotMsgListActivity;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.GetHotDirectMsgResponse;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** Job 17: the in-app link tencentweibo://hotmsg opens the hot messages list, which shows what the backend returns (cannon 21). */
@RunWith(RobolectricTestRunner.class)
public class HotMsgJobTest {

    @Test
    public void hotMessagesLinkShowsTheHotMessages() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            Msg msg = FakeBackend.msg(9, 1700000009, "friend", "hot post");
            SimpleAccount friend = FakeBackend.account("friend", "Friend");
            GetHotDirectMsgResponse hot = new GetHotDirectMsgResponse();
            hot.msgList = new ArrayList<>(Collections.singletonList(msg));
            hot.refAccountList = new ArrayList<>(Collections.singletonList(friend));
            backend.reply(21, hot);

            Activity tab = SignIn.signIn(backend, "10001", "secret").get();
            IntentUtils.forward(tab, "tencentweibo://hotmsg");
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(HotMsgListActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(open, 0).activityInfo.name);
            Activity hotList = Robolectric.buildActivity(HotMsgListActivity.class, open).setup().get();
            for (int t = 0; t < 100 && backend.last(21) == null; t++) {
                SignIn.run(100);
            }
            SignIn.run(1000);

            ListView list = ((MessagePage) hotList.findViewById(R.id.message_page)).getListView();
            assertEquals(9L, ((MsgItem) list.getAdapter().getItem(list.getHeaderViewsCount())).msgId);
        }
    }
}
