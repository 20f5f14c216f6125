/*
 * Click handler that starts the follow-all request of the recommended-users screen.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class RecommendFollowAllListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v)
    {
        outerActivity.followAll();
    }

    final UserRecommendListActivity outerActivity;

    RecommendFollowAllListener(UserRecommendListActivity activity) {
        super();
        outerActivity = activity;
    }
}
