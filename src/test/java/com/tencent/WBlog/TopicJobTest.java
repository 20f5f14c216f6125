/*
 * Seeds three posts from two other accounts and signs in account 10001. It then follows the coffee
 * topic link and waits for the controller's hosted list activity. Finally it checks the message
 * ids that activity shows.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.tencent.WBlog.activity.TopicActivityGroupController;
import com.tencent.WBlog.activity.TopicMsgListActivity;
import com.tencent.WBlog.msglist.MessagePageV6;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A topic link (tencentweibo://topicmsg) opens the topic page, which lists the messages naming the topic, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChildActivities.class)
public class TopicJobTest {

    @Test
    public void topicLinkListsTheTopicsMessages() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post first, second;
            synchronized (backend.store) {
                first = backend.store.account(20002).post("#coffee# time");
                backend.store.account(20002).post("#tea# time");
                // The capitalised #Coffee# is still expected to match topicName=coffee, while the
                // #tea# post must stay out.
                second = backend.store.account(20003).post("more #Coffee#");
            }

            TopicActivityGroupController topic = SignIn.follow(SignIn.signIn(backend, "10001", "secret").get(),
                    "tencentweibo://topicmsg?topicName=coffee", TopicActivityGroupController.class);
            // The topic page hosts its list through a LocalActivityManager; the loop polls up to
            // 200 rounds of SignIn.run(50) until a current child exists.
            for (int t = 0; t < 200 && topic.getLocalActivityManager().getCurrentActivity() == null; t++) {
                SignIn.run(50);
            }
            // One more second lets the child's list load its rows.
            SignIn.run(1000);

            TopicMsgListActivity list = (TopicMsgListActivity) topic.getLocalActivityManager().getCurrentActivity();
            ListView shown = ((MessagePageV6) list.findViewById(R.id.message_page)).getListView();
            // second was posted after first, so newest-first ordering gives [second, first].
            assertEquals("[" + second.id + ", " + first.id + "]", SignIn.shownMsgIds(shown).toString());
        }
    }
}
