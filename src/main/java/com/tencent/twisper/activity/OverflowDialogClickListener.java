package com.tencent.twisper.activity;

import android.content.DialogInterface;

/**
 * The choices of the write screen's text-too-long dialog: cancel, or edit the text.
 */
class OverflowDialogClickListener implements DialogInterface.OnClickListener {
    final TWWriteActivity activity;

    OverflowDialogClickListener(TWWriteActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 1) {
            activity.mWriteBoxView.prepareInput();
        }
    }
}
