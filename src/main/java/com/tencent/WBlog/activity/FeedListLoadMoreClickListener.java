/*
 * Click listener for the feed list's load-more control that forwards every click to the activity's
 * doLoadMore.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class FeedListLoadMoreClickListener implements android.view.View.OnClickListener {
    final FeedListActivity activity;

    FeedListLoadMoreClickListener(FeedListActivity feedlistactivity)
    {
        super();
        activity = feedlistactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.doLoadMore();
    }
}
