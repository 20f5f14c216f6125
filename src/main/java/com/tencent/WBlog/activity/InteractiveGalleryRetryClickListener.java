/*
 * Click listener that makes the loading view visible and then calls loadData(true) on
 * InteractiveGalleryActivity.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class InteractiveGalleryRetryClickListener implements View.OnClickListener {
    final InteractiveGalleryActivity activity;

    InteractiveGalleryRetryClickListener(InteractiveGalleryActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadingView.setVisibility(View.VISIBLE);
        this.activity.loadData(true);
    }
}
