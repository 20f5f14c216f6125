/*
 * Retry button handler that shows the loading view again and reloads the page held in pageNo,
 * repeating the last page request.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class RecommendRetryListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v)
    {
        outerActivity.loadingView.setVisibility(View.VISIBLE);
        outerActivity.loadData(outerActivity.pageNo);
    }

    final UserRecommendListActivity outerActivity;

    RecommendRetryListener(UserRecommendListActivity activity) {
        super();
        outerActivity = activity;
    }
}
