package com.tencent.twisper.activity;

import android.widget.AbsListView;

/**
 * Loads the next page of the around list when scrolling stops at its end.
 */
class AroundScrollListener implements AbsListView.OnScrollListener {
    final TWAroundActivity activity;

    AroundScrollListener(TWAroundActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            activity.autoLoadMore();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
