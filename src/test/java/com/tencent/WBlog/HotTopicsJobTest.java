/*
 * Posts four messages that name two topics, opens the hot topics list by its link, and compares
 * each row's topic text and message count.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.tencent.WBlog.activity.HotTopicsActivity;
import com.tencent.weibo.cannon.Topic;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** tencentweibo://hottopiclist opens the hot topics: the topics the most messages name, with their counts. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicsJobTest {

    @Test
    public void hotTopicListShowsTopicsByTheirMessages() throws Exception {
        try (Backend backend = Backend.start()) {
            synchronized (backend.store) {
                backend.store.account(20002).post("#tea# first");
                backend.store.account(20002).post("#coffee# first");
                // This message names both topics, so it counts once toward each.
                backend.store.account(20003).post("#coffee# again, #tea# too");
                backend.store.account(20003).post("#coffee# third");
            }

            Activity hot = SignIn.follow(SignIn.signIn(backend, "10001", "secret").get(),
                    "tencentweibo://hottopiclist", HotTopicsActivity.class);
            SignIn.run(2000);

            ListView list = (ListView) hot.findViewById(R.id.list);
            List<String> shown = new ArrayList<>();
            for (Topic topic : SignIn.items(list, Topic.class)) {
                // Each row becomes "text count", so the order and the counts compare as one
                // string.
                shown.add(topic.text + " " + topic.totolMessage);
            }
            // Worked counts: coffee is named in three messages and tea in two, so coffee comes
            // first.
            assertEquals("[coffee 3, tea 2]", shown.toString());
        }
    }
}
