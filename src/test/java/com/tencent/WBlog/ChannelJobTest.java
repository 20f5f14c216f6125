/*
 * Checks that a channel link opens a list holding only the posts in that channel's editor pick.
 * Two of three seeded posts are put in channel 7, named Food. The list opened by a link carrying
 * those values must show just those two, newest first.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.tencent.WBlog.activity.ChannelMsgListActivity;
import com.tencent.WBlog.msglist.MessagePage;

import backend.Backend;
import backend.Discovery;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** tencentweibo://channeldetail opens a channel: the messages the editors put in it, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobTest {

    @Test
    public void channelLinkListsTheChannelsMessages() throws Exception {
        try (Backend backend = Backend.start()) {
            Store.Post soup, bread;
            synchronized (backend.store) {
                soup = backend.store.account(20002).post("soup recipe");
                backend.store.account(20002).post("off topic");
                bread = backend.store.account(20003).post("bread recipe");
                // Id 7 and name Food match channelid and channelname in the link below; "off
                // topic" is left out of the channel.
                Discovery.Pick food = Discovery.pick(backend.store, Discovery.CHANNELS, 7, "Food");
                food.posts.add(soup);
                food.posts.add(bread);
            }

            ChannelMsgListActivity channel = SignIn.follow(SignIn.signIn(backend, "10001", "secret").get(),
                    "tencentweibo://channeldetail?channelid=7&channelname=Food", ChannelMsgListActivity.class);
            // A fixed two-second run lets the list load before it is read.
            SignIn.run(2000);

            ListView list = ((MessagePage) channel.findViewById(R.id.message_page)).getListView();
            // Bread was posted after soup, so it leads.
            assertEquals("[" + bread.id + ", " + soup.id + "]", SignIn.shownMsgIds(list).toString());
        }
    }
}
