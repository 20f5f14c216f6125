/*
 * Dismisses the dialog, finishes UpdateActivity and then exits the whole app. Unlike the exit
 * listener, it does not check mForceUpdate.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class UpdateForceExitClickListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    UpdateForceExitClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
        this.activity.mApp.exitApp();
    }
}
