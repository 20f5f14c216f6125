/*
 * Click listener that makes the loading view visible and then calls loadData(true) on
 * InteractiveListActivity.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class InteractiveListRetryClickListener implements View.OnClickListener {
    final InteractiveListActivity activity;

    InteractiveListRetryClickListener(InteractiveListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadingView.setVisibility(View.VISIBLE);
        this.activity.loadData(true);
    }
}
