/*
 * Dialog button listener that finishes InstallActivity, ignoring which button was pressed and
 * which dialog sent it.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class InstallCancelListener implements DialogInterface.OnClickListener {
    final InstallActivity activity;

    InstallCancelListener(InstallActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
