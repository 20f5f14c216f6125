package com.tencent.twisper.activity;

import android.widget.AbsListView;

/**
 * Loads the next page of the hot list when scrolling stops at its end.
 */
class HotScrollListener implements AbsListView.OnScrollListener {
    final TWHotWisperActivity activity;

    HotScrollListener(TWHotWisperActivity activity) {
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
