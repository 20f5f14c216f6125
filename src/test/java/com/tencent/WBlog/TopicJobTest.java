package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.WBlog.activity.TopicActivityGroupController;
import com.tencent.WBlog.activity.TopicMsgListActivity;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.GetTopicMsgListRequest;
import com.tencent.weibo.cannon.GetTopicMsgListResponse;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** Job 16: a topic link (tencentweibo://topicmsg) opens the topic page, which asks for the topic's messages (cannon 23) and lists them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChildActivities.class)
public class TopicJobTest {

    @Test
    public void topicLinkListsTheTopicsMessages() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            Msg msg = FakeBackend.msg(11, 1700000011, "friend", "#coffee# time");
            SimpleAccount friend = FakeBackend.account("friend", "Friend");
            GetTopicMsgListResponse page = new GetTopicMsgListResponse();
            page.isTopicExist = 1;
            page.pageRef = new byte[0];
            page.msgList = new ArrayList<>(Collections.singletonList(msg));
            page.topic = new Topic();
            page.topic.text = "coffee";
            page.refMsgList = new ArrayList<>();
            page.refAccountList = new ArrayList<>(Collections.singletonList(friend));
            backend.reply(23, page);

            Activity tab = SignIn.signIn(backend, "10001", "secret").get();
            IntentUtils.forward(tab, "tencentweibo://topicmsg?topicName=coffee");
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(TopicActivityGroupController.class.getName(), RuntimeEnvironment.getApplication()
                    .getPackageManager().resolveActivity(open, 0).activityInfo.name);
            TopicActivityGroupController topic = Robolectric.buildActivity(TopicActivityGroupController.class, open)
                    .setup().get();
            for (int t = 0; t < 200 && topic.getLocalActivityManager().getCurrentActivity() == null; t++) {
                SignIn.run(50);
            }

            assertEquals("coffee", backend.last(23).struct(GetTopicMsgListRequest.class).topicName);
            TopicMsgListActivity list = (TopicMsgListActivity) topic.getLocalActivityManager().getCurrentActivity();
            ListView shown = ((MessagePageV6) list.findViewById(R.id.message_page)).getListView();
            assertEquals(11L, ((MsgItem) shown.getAdapter().getItem(shown.getHeaderViewsCount())).msgId);
        }
    }
}
