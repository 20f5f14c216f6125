package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.activity.AtMsgListActivityV5;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.wbengine.cannon.AtMsgInfo;
import com.tencent.weibo.cannon.Msg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 8: the Messages tab lists the messages that mention the signed-in user and follows unread notices. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabJobTest {

    @Test
    public void messagesTabListsMentions() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Msg msg = new Msg();
            msg.msgId = 5;
            msg.time = 1700000000;
            msg.author = "user2";
            msg.content = "hello @Nick10001";
            AtMsgInfo info = new AtMsgInfo();
            info.msgList = new ArrayList<>(Collections.singletonList(msg));
            backend.json("/cbdata/Message/GetAtMsg", 0, info);

            tab.findViewById(R.id.tab_msg).performClick();
            Activity page = SignIn.openCurrentTab(tab).get();
            SignIn.run(2000);

            assertEquals(AtMsgListActivityV5.class, page.getClass());
            assertEquals("10", backend.last("/cbdata/Message/GetAtMsg").json().getString("pageSize"));
            assertEquals(Collections.singletonList("hello @Nick10001"), shownContents(page.getWindow().getDecorView(), new ArrayList<>()));

            // unread notices: 1104 with arg1 1007..1010 marks tabs 0..3 (arg2 1 shows); 1107 turns to a page
            MessageHandler events = MicroblogAppInterface.getInstance().getConfigCenter();
            events.dispatchMessage(events.obtainMessage(1104, 1008, 1));
            assertEquals(View.VISIBLE, page.findViewById(R.id.at_txt_anoy_red).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.at_txt_all_red).getVisibility());
            events.dispatchMessage(events.obtainMessage(1107, 2, 0));
            assertEquals(2, ((ViewPager) page.findViewById(R.id.atmsgv5_viewpager)).getCurrentItem());
        }
    }

    /** The message texts shown under v. */
    static List<String> shownContents(View v, List<String> out) {
        if (v instanceof CellTextView && v.isShown()) {
            out.add(((CellTextView) v).getPlainText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shownContents(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
