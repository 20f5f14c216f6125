package com.tencent.WBlog.activity;

import android.view.View;

class AppCenterRetryListener implements View.OnClickListener {
    final AppCenterActivity activity;

    AppCenterRetryListener(AppCenterActivity appCenterActivity) {
        this.activity = appCenterActivity;
    }

    @Override
    public void onClick(View v) {
        // The loading view is shown (0 is View.VISIBLE) before the app data reloads.
        this.activity.loadingView
                .setVisibility(0);
        this.activity.loadAppData();
    }
}
