/*
 * Click listener that finishes the HallRecommendUserActivity it holds, no matter which view was
 * clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class HallRecommendBackClickListener implements View.OnClickListener {
    final HallRecommendUserActivity activity;

    HallRecommendBackClickListener(HallRecommendUserActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
