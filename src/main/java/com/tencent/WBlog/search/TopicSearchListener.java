package com.tencent.WBlog.search;

import com.tencent.WBlog.search.SearchDataSource.DATA_SOURCE_TYPE;

/**
 * Results of a topic search. action is 0 for a refresh and 1 for a load-more.
 */
public interface TopicSearchListener {
    void onTopicSearchDataChanged(boolean success, int action, boolean hasMore, DATA_SOURCE_TYPE type);
}
