/*
 * Dialog button handler for UpdateActivity that dismisses the dialog and then finishes the
 * activity, closing the update screen.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class UpdateCancelClickListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    UpdateCancelClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
