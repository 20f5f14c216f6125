package com.tencent.twisper.activity;

import android.app.Dialog;
import android.view.View;

/**
 * The back button of the no-chats-left dialog: returns to the chat.
 */
class ChatNumBackListener implements View.OnClickListener {
    final TWChatActivity activity;
    final Dialog dialog;

    ChatNumBackListener(TWChatActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
