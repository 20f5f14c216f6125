/*
 * Whenever a dialog of UpdateActivity is dismissed, this calls dismiss on it again and finishes
 * the activity.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class UpdateExitDismissListener implements DialogInterface.OnDismissListener {
    final UpdateActivity activity;

    UpdateExitDismissListener(UpdateActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
        this.activity.finish();
    }
}
