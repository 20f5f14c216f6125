/*
 * Click listener that asks the activity to load data again for the current description item's
 * descId, or for 0 when no item is chosen.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class HallRecommendRetryClickListener implements View.OnClickListener {
    final HallRecommendUserActivity activity;

    HallRecommendRetryClickListener(HallRecommendUserActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadData(this.activity.currentDescItem == null ? 0 : this.activity.currentDescItem.descId);
    }
}
