/*
 * Click listener that finishes the InteractiveRecordBaseActivity it holds, no matter which view
 * was clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class InteractiveRecordBackClickListener implements View.OnClickListener {
    final InteractiveRecordBaseActivity activity;

    InteractiveRecordBackClickListener(InteractiveRecordBaseActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
