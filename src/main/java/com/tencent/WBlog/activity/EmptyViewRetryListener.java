/*
 * Retry action for the report screen's empty view: it switches that view to its loading state,
 * then starts the activity's delayTask.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.ActionCallback;

class EmptyViewRetryListener extends ActionCallback {
    final ReportActivity activity;

    @Override
    public void onAction() {
        activity.mEmptyView.showLoading();
        activity.delayTask();
    }

    EmptyViewRetryListener(ReportActivity reportActivity) {
        activity = reportActivity;
    }
}
