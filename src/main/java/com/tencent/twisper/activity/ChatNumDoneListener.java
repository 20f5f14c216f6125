package com.tencent.twisper.activity;

import android.app.Dialog;
import android.view.View;

/**
 * The done button of the no-chats-left dialog: goes to the invite code page, where more chats are
 * earned.
 */
class ChatNumDoneListener implements View.OnClickListener {
    final TWChatActivity activity;
    final Dialog dialog;

    ChatNumDoneListener(TWChatActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        activity.toInvitePage();
    }
}
