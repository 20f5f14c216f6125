/*
 * Dialog button listener that installs the APK at the activity's DOWNLOAD_PATH, finishes the
 * activity and then sends the app-wide exit broadcast through MicroblogAppInterface.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;

class InstallConfirmListener implements DialogInterface.OnClickListener {
    final InstallActivity activity;

    InstallConfirmListener(InstallActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.installApk(this.activity.DOWNLOAD_PATH);
        this.activity.finish();
        MicroblogAppInterface.getInstance().sendExitBroadcast();
    }
}
