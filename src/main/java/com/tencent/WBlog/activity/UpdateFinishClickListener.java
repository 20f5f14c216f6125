/*
 * Dialog button handler that dismisses the dialog and then finishes UpdateActivity, closing the
 * update screen.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class UpdateFinishClickListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    UpdateFinishClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
