package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.WBlog.activity.ConversationActivity;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.wbengine.cannon.JsonRspPrivateSessionListEntity;
import com.tencent.weibo.cannon.Msg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Job 9: a conversation opened from the Messages tab's private list sends what is typed to its user. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageJobTest {

    @Test
    public void sessionOpensConversationThatSends() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            JsonRspPrivateSessionListEntity.STPrivateMsg session = new JsonRspPrivateSessionListEntity.STPrivateMsg();
            session.msg = new Msg();
            session.msg.msgId = 7;
            session.msg.time = 1700000000;
            session.msg.author = "user2";
            session.msg.content = "hi";
            session.otherAccountId = "user2";
            JsonRspPrivateSessionListEntity sessions = new JsonRspPrivateSessionListEntity();
            sessions.msgList = new ArrayList<>(Collections.singletonList(session));
            sessions.refAccountList = new ArrayList<>(Arrays.asList(account("user10001", "Nick10001"), account("user2", "Nick2")));
            backend.json("/cbdata/message/privateSessionList", 0, sessions);

            tab.findViewById(R.id.tab_msg).performClick();
            Activity page = SignIn.openCurrentTab(tab).get();
            page.findViewById(R.id.at_txt_anoy).performClick();
            SignIn.run(2000);
            ListView list = ((MessagePageV6) page.findViewById(R.id.anony_private_msgpage)).getListView();
            list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);

            Intent open = shadowOf(page).getNextStartedActivity();
            assertEquals("user2", open.getData().getQueryParameter("acc"));
            assertEquals(ConversationActivity.class.getName(), page.getPackageManager().resolveActivity(open, 0).activityInfo.name);
            Activity conversation = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
            SignIn.run(1000);
            ((EditText) conversation.findViewById(R.id.private_et_input)).setText("hello back");
            conversation.findViewById(R.id.btn_send).performClick();
            SignIn.run(2000);

            com.alibaba.fastjson.JSONObject sent = backend.last("/cbdata/api/publishPrivateMsg").json();
            assertEquals("user2", sent.getString("accountId"));
            assertEquals("hello back", sent.getString("msgContent"));
        }
    }

    private static com.tencent.weibo.cannon.SimpleAccount account(String id, String nick) {
        com.tencent.weibo.cannon.SimpleAccount account = new com.tencent.weibo.cannon.SimpleAccount();
        account.id = id;
        account.nickName = nick;
        return account;
    }
}
