/*
 * Relays topic search pages from the topic manager's callback registry to one
 * TopicSearchDataSource; the pages are keyed by keyword and page rather than by a sequence.
 */
package com.tencent.WBlog.search;

import com.tencent.WBlog.manager.callback.TopicCallbackAdapter;
import com.tencent.weibo.cannon.Topic;

import java.util.ArrayList;

/**
 * Topic search pages (TopicManager.onTopicInfo) for one TopicSearchDataSource.
 */
class TopicSearchCallback extends TopicCallbackAdapter {
    final TopicSearchDataSource source;

    TopicSearchCallback(TopicSearchDataSource source) {
        this.source = source;
    }

    /**
     * The total count is dropped; only the keyword, page, outcome, hasMore and the topics go on.
     */
    @Override
    public void onTopicsPageLoaded(String keyword, int page, boolean success, int total, boolean hasMore,
            ArrayList<Topic> topics) {
        source.onSearchResult(keyword, page, success, hasMore, topics);
    }
}
