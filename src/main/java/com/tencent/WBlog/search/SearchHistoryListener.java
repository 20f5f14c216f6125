/*
 * Receives history list changes and taps on a history keyword, each tagged with the data source
 * type that raised it.
 */
package com.tencent.WBlog.search;

import com.tencent.WBlog.search.SearchDataSource.DATA_SOURCE_TYPE;

/**
 * 历史搜索事件接口.
 */
public interface SearchHistoryListener {
    void onHistorySearchDataChanged(boolean hasMore, int pageSize,
                              boolean loadMore, DATA_SOURCE_TYPE type);
    
    void onHistoryItemClick(String keyword, DATA_SOURCE_TYPE type);
}
