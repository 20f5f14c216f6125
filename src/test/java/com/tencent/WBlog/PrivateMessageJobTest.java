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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Job 9: a conversation opened from the Messages tab's private list sends what is typed to its
 * user; blank or over-long text (140, a half-width character counting half) is refused.
 */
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
            EditText input = (EditText) conversation.findViewById(R.id.private_et_input);
            char[] overlong = new char[141];
            Arrays.fill(overlong, '\u4e2d'); // a full-width character counts 1, a half-width one 1/2
            String[][] refused = {{"   ", "Message cannot be empty"}, {new String(overlong), "Text is too long"}};
            for (String[] text : refused) {
                input.setText(text[0]);
                conversation.findViewById(R.id.btn_send).performClick();
                assertEquals(text[1], ShadowToast.getTextOfLatestToast());
            }
            input.setText("hello back");
            conversation.findViewById(R.id.btn_send).performClick();
            SignIn.run(2000);

            assertEquals(1, backend.requests().stream().filter(r -> r.key.equals("/cbdata/api/publishPrivateMsg")).count());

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
