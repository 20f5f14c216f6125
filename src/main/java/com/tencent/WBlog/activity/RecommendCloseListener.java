/*
 * Click handler that finishes the recommended-users screen.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class RecommendCloseListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v)
    {
        outerActivity.finish();
    }

    final UserRecommendListActivity outerActivity;

    RecommendCloseListener(UserRecommendListActivity activity) {
        super();
        outerActivity = activity;
    }
}
