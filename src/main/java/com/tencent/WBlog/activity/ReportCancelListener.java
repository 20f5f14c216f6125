package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the report dialog of the profile and detail screens.
 */
class ReportCancelListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ReportCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
