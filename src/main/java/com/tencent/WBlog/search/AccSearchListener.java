package com.tencent.WBlog.search;

import com.tencent.WBlog.search.SearchDataSource.DATA_SOURCE_TYPE;

/**
 * Results of an account search. action is 0 for a refresh and 1 for a load-more.
 */
public interface AccSearchListener {
    void onAccSearchDataChanged(boolean success, int action, boolean hasMore, DATA_SOURCE_TYPE type);

    /**
     * textId is the string shown for a follow from the result list.
     */
    void onAccFollowUser(int textId);
}
