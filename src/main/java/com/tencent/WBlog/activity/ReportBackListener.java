/*
 * Confirm handler that closes the report activity when the user confirms.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ConfirmListener;

class ReportBackListener extends ConfirmListener {
    final ReportActivity activity;

    @Override
    public void onConfirm() {
        activity.finish();
    }

    ReportBackListener(ReportActivity reportActivity) {
        activity = reportActivity;
    }
}
