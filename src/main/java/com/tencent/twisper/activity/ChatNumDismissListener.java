package com.tencent.twisper.activity;

import android.content.DialogInterface;

/**
 * With no chats left nothing more can be sent, so the keyboard goes when the dialog closes.
 */
class ChatNumDismissListener implements DialogInterface.OnDismissListener {
    final TWChatActivity activity;

    ChatNumDismissListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.hideInputMethod();
    }
}
