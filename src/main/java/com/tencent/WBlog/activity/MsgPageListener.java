package com.tencent.WBlog.activity;

import com.tencent.WBlog.msglist.PageCallback;

/**
 * Page events of the tourist list: a tap on the blank page refreshes it, the footer and the list
 * end load more, a tap on the header goes back to the top.
 */
class MsgPageListener implements PageCallback {
    final MicroblogTourist activity;

    MsgPageListener(MicroblogTourist activity) {
        this.activity = activity;
    }

    @Override
    public void onBackToTop() {
        activity.mMsgPage.getListView().setSelection(0);
    }

    @Override
    public void onBlankRefresh() {
        activity.mMsgPage.refresh();
    }

    @Override
    public void onPaginationClick() {
        activity.doLoadMore();
    }

    @Override
    public void onLoadMore() {
        activity.doLoadMore();
    }

    @Override
    public void onRefreshStarted() {
        // The page shows its own refresh state.
    }

    @Override
    public void onLoadMoreStarted() {
        // The footer shows its own loading state.
    }
}
