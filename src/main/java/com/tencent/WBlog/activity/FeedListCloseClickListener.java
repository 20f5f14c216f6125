/*
 * Click listener that finishes the feed list activity on any click of the view it is set on.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class FeedListCloseClickListener implements android.view.View.OnClickListener {
    final FeedListActivity activity;

    FeedListCloseClickListener(FeedListActivity feedlistactivity)
    {
        super();
        activity = feedlistactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
