/*
 * Refresh click handler; it only changes the loading view and leaves the actual reload to the
 * activity's doRefresh.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class FeedListRefreshClickListener implements android.view.View.OnClickListener {
    final FeedListActivity activity;

    FeedListRefreshClickListener(FeedListActivity feedlistactivity)
    {
        super();
        activity = feedlistactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The loading view is shown before the refresh starts.
        activity.mLoadingView.setVisibility(View.VISIBLE);
        activity.doRefresh();
    }
}
