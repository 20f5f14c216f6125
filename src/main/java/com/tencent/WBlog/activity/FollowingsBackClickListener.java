/*
 * Click listener for the back control that closes UserFollowingsListActivity by calling finish on
 * it.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class FollowingsBackClickListener implements View.OnClickListener {
    final UserFollowingsListActivity activity;

    FollowingsBackClickListener(UserFollowingsListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
