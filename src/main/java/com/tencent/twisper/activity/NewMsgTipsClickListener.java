package com.tencent.twisper.activity;

import android.view.View;

/**
 * A tap on the new-message tip goes to the end of the chat.
 */
class NewMsgTipsClickListener implements View.OnClickListener {
    final TWChatActivity activity;

    NewMsgTipsClickListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        v.setVisibility(View.GONE);
        activity.scrollToEnd();
    }
}
