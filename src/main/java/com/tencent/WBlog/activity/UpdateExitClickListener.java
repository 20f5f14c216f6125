/*
 * Exit button handler that finishes UpdateActivity and also exits the app, but only when
 * mForceUpdate is set. The dialog itself is not dismissed here.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class UpdateExitClickListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    UpdateExitClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
        if (this.activity.mForceUpdate) {
            this.activity.mApp.exitApp();
        }
    }
}
