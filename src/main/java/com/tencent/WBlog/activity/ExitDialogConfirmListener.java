package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Leaving is confirmed: the vote being written is dropped with the screen.
 */
class ExitDialogConfirmListener implements DialogInterface.OnClickListener {
    final VotePicEditActivity activity;

    ExitDialogConfirmListener(VotePicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
