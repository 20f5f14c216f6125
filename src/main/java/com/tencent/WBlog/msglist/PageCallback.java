package com.tencent.WBlog.msglist;

/**
 * Told by MessagePageV6 of the user's page actions: back to top, refresh from the blank view, a
 * tap on the pagination footer and an automatic load of the next page.
 */
public interface PageCallback {
    void onBackToTop();

    void onBlankRefresh();

    void onPaginationClick();

    void onLoadMore();
}
