package com.tencent.twisper.activity;

import android.content.DialogInterface;

/**
 * Leaves an over-long chat input as it is.
 */
class CancelOverflowListener implements DialogInterface.OnClickListener {
    final TWChatActivity activity;

    CancelOverflowListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
