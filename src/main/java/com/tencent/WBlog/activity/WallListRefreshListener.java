package com.tencent.WBlog.activity;

import android.view.View;

class WallListRefreshListener implements View.OnClickListener {
    final WallListActivity activity;

    WallListRefreshListener(WallListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // The blank view's refresh button starts over with a new location.
        this.activity.loadingIndicator.setVisibility(View.VISIBLE);
        this.activity.refreshWallData();
    }
}
