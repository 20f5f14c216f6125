/*
 * Dialog button listener for the about screen that closes whichever dialog it is attached to; the
 * stored activity is never read here.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class AboutDialogDismissListener implements DialogInterface.OnClickListener {
    final AboutActivityV6 activity;

    AboutDialogDismissListener(AboutActivityV6 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
    }
}
