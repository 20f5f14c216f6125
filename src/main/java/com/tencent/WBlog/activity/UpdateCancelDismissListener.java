/*
 * Whenever a dialog of UpdateActivity is dismissed, this calls dismiss on it again and finishes
 * the activity, so any dismissal closes the update screen.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class UpdateCancelDismissListener implements DialogInterface.OnDismissListener {
    final UpdateActivity activity;

    UpdateCancelDismissListener(UpdateActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
        this.activity.finish();
    }
}
