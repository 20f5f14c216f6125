package com.tencent.WBlog.msglist;

/**
 * Told by MessagePageV6 and MessagePage of the user's page actions: back to top, refresh from the
 * blank view, a tap on the pagination footer, an automatic load of the next page, and a
 * pull-started refresh or load that the page's listener accepted.
 */
public interface PageCallback {
    void onBackToTop();

    void onBlankRefresh();

    void onPaginationClick();

    void onLoadMore();

    void onRefreshStarted();

    void onLoadMoreStarted();
}
