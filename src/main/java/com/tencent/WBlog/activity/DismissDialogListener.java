/*
 * Dialog button handler that only dismisses the dialog; the stored activity reference is not used
 * by the click.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    final WBlogFirstRun outerActivity;

    DismissDialogListener(WBlogFirstRun activity) {
        super();
        outerActivity = activity;
    }
}
