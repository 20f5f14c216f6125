/*
 * Click listener for the more-options list dialog: the tapped item index picks one user action on
 * the profile activity, and any other index does nothing.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class MoreDialogClickListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    MoreDialogClickListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Items of onCreateDialog: 0 "@ him/her", 1 (un)block, 2 report.
        if (which == 0) {
            this.activity.atUser();
        } else if (which == 1) {
            this.activity.blackUser();
        } else if (which == 2) {
            this.activity.report();
        }
    }
}
