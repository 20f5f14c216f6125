package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ConfirmListener;

class ReportBackListener extends ConfirmListener {
    final ReportActivity activity;

    @Override
    public void onClose() {
        activity.finish();
    }

    ReportBackListener(ReportActivity reportActivity) {
        activity = reportActivity;
    }
}
