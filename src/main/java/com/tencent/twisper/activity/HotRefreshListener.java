/*
 * Pull handler for the hot list. It shares the activity's isLoading and isLoadAllData flags with
 * the footer and scroll listeners, so only one load runs at a time.
 */
package com.tencent.twisper.activity;

import android.widget.ListView;

import com.tencent.WBlog.component.wisper.OnRefreshListener;
import com.tencent.WBlog.component.wisper.PullToRefreshBase;

/**
 * Pulling the hot list down loads its first page again; pulling it up loads the next one.
 */
class HotRefreshListener implements OnRefreshListener<ListView> {
    final TWHotWisperActivity activity;

    HotRefreshListener(TWHotWisperActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // startLoadAction is asked only when no load is running. If either check fails, the
        // pull-down animation is closed at once.
        if (!activity.isLoading && activity.startLoadAction()) {
            activity.isLoading = true;
            // A fresh first page means later pages may be loaded again.
            activity.isLoadAllData = false;
            activity.setLastUpdateTime(true);
            // 0 stands where HotLoadMoreRunnable sends the last id and timestamp, which asks for
            // the start of the list.
            activity.sendLoadHotBroadcast(0, 0, 10);
        } else {
            refreshView.onPullDownRefreshComplete();
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up uses the same guard as a footer tap. When a load is running or all data is in,
        // the animation ends at once.
        if (!activity.isLoading && !activity.isLoadAllData) {
            activity.isLoading = true;
            new HotLoadMoreRunnable(activity).run();
        } else {
            refreshView.onPullUpRefreshComplete();
        }
    }
}
