package com.tencent.WBlog.search;

import com.tencent.WBlog.search.SearchDataSource.DATA_SOURCE_TYPE;
import com.tencent.weibo.cannon.Account;

import java.util.List;

/**
 * Results of a message search. action is 0 for a refresh and 1 for a load-more.
 */
public interface BroadcastSearchListener {
    void onBroadcastSearchDataChanged(boolean success, int action, boolean hasMore, int count,
            DATA_SOURCE_TYPE type, List results, Account account);
}
