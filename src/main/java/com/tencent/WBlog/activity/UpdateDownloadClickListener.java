/*
 * Dialog button handler that dismisses the dialog and then calls downloadApk on UpdateActivity to
 * start the APK download.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    UpdateDownloadClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.downloadApk();
    }
}
