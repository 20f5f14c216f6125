package com.tencent.WBlog.manager;

import static org.junit.Assert.assertEquals;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.cannon.LightAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the @ and # pickers in compose offer: at most 50 recent entries, newest first, then the
 * full lists (follows sorted, so an account can show twice; kept topics only when not listed yet).
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionOrderTest {

    private static LightAccount account(String id) {
        return new LightAccount(id, id, "", (byte) 0, "", 0, 0, (byte) 0, (byte) 0, (byte) 1);
    }

    private static List<String> ids(List<LightAccount> accounts) {
        List<String> ids = new ArrayList<String>();
        for (LightAccount a : accounts) {
            ids.add(a.id);
        }
        return ids;
    }

    @Test
    public void followSuggestionsAreUpTo50RecentNewestFirstThenAllFollowsSorted() {
        AtSuggestionManager at = MicroblogAppInterface.getInstance().getAtSuggestionManager();
        at.setFollows(new ArrayList<LightAccount>(Arrays.asList(account("carol"), account("alice"), account("bob"))));
        for (int i = 0; i < 60; i++) {
            at.addRecentFollow(account("r" + i));
        }
        at.addRecentFollow(account("bob"));
        at.addRecentFollow(account("r59")); // used again: moves to the front, listed once

        List<String> got = ids(at.getFollowSuggestions());

        assertEquals(53, got.size());
        assertEquals(Arrays.asList("r59", "bob", "r58", "r57"), got.subList(0, 4));
        assertEquals("r11", got.get(49));
        assertEquals(Arrays.asList("alice", "bob", "carol"), got.subList(50, 53));
    }

    @Test
    public void topicSuggestionsAreUpTo50RecentNewestFirstThenKeptNotYetListed() {
        TopicSuggestionManager topics = MicroblogAppInterface.getInstance().getTopicSuggestionManager();
        topics.addKeptTopic("kept1");
        topics.addKeptTopic("shared");
        topics.addKeptTopic("kept1"); // already kept: not added twice
        for (int i = 0; i < 55; i++) {
            topics.addRecentTopic("t" + i);
        }
        topics.addRecentTopic("shared");
        topics.addRecentTopic("t54"); // used again: moves to the front, listed once

        List<String> got = new ArrayList<String>();
        for (TopicItem topic : topics.getTopicSuggestions()) {
            got.add(topic.name);
        }

        assertEquals(51, got.size());
        assertEquals(Arrays.asList("t54", "shared", "t53"), got.subList(0, 3));
        assertEquals("t6", got.get(49));
        assertEquals("kept1", got.get(50));
    }
}
