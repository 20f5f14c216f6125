package com.tencent.WBlog.activity;

import android.view.View;

class AppCenterRetryListener implements View.OnClickListener {
    final AppCenterActivity activity;

    AppCenterRetryListener(AppCenterActivity appCenterActivity) {
        this.activity = appCenterActivity;
    }

    @Override
    public void onClick(View v) {
        // The loading view is shown before the app data reloads.
        this.activity.loadingView
                .setVisibility(View.VISIBLE);
        this.activity.loadAppData();
    }
}
