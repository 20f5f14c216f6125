package com.tencent.twisper.activity;

import android.view.View;

/**
 * Shows the hot list's footer once a page is in, and loads the next page at once when the list
 * already ends on screen.
 */
class HotAutoLoadRunnable implements Runnable {
    final TWHotWisperActivity activity;

    HotAutoLoadRunnable(TWHotWisperActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.lastLinear.setVisibility(View.VISIBLE);
        if (activity.hot_listview.getRefreshableListView().getChildCount() > 0) {
            activity.autoLoadMore();
        }
    }
}
