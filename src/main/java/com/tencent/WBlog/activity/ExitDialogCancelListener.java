package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Leaving is called off: the dialog closes and editing goes on.
 */
class ExitDialogCancelListener implements DialogInterface.OnClickListener {
    final VotePicEditActivity activity;

    ExitDialogCancelListener(VotePicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
