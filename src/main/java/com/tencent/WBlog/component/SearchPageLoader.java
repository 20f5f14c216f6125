package com.tencent.WBlog.component;

import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.search.SearchDataSource;

/**
 * Hands the message list's pull-to-refresh and load-more to the bound search source.
 */
class SearchPageLoader implements PageLoadController {
    final SearchDataSource source;

    SearchPageLoader(SearchDataSource source) {
        this.source = source;
    }

    @Override
    public boolean doLoadMore() {
        return source.doLoadMore();
    }

    @Override
    public boolean doRefresh() {
        return source.doRefresh(false);
    }

    @Override
    public void resetFailList() {
    }
}
