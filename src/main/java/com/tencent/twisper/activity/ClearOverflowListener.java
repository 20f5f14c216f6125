/*
 * Bound to a dialog button: onClick trims the input through the activity's deleteMoreText, then
 * dismisses the dialog.
 */
package com.tencent.twisper.activity;

import android.content.DialogInterface;

/**
 * Trims the chat input to its 140 characters.
 */
class ClearOverflowListener implements DialogInterface.OnClickListener {
    final TWChatActivity activity;

    ClearOverflowListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.deleteMoreText();
        dialog.dismiss();
    }
}
