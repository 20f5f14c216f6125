/*
 * Turns a refresh request into a reload of its SearchPageView; the RefreshableView argument is not
 * used.
 */
package com.tencent.WBlog.component;

class SearchRefreshListener implements RefreshListener {
    final SearchPageView view;

    SearchRefreshListener(SearchPageView searchPageView) {
        this.view = searchPageView;
    }

    @Override
    public void onRefresh(RefreshableView view) {
        this.view.reload();
    }
}
