/*
 * Retry button handler that dismisses the dialog and calls downloadApk on UpdateActivity again.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class UpdateRetryClickListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    UpdateRetryClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.downloadApk();
    }
}
