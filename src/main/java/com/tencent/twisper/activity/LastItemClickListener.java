package com.tencent.twisper.activity;

import android.view.View;

/**
 * The head of the chat list: a tap loads the older messages kept on the device.
 */
class LastItemClickListener implements View.OnClickListener {
    final TWChatActivity activity;

    LastItemClickListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!activity.lastItemIsLoading) {
            activity.setLastItemState(true);
            activity.loadChatRecord("pull_whisper_chat_local");
        }
    }
}
