package com.tencent.twisper.activity;

import android.view.View;

/**
 * A tap on the chat input swaps an open emo panel for the keyboard.
 */
class InputClickListener implements View.OnClickListener {
    final TWChatActivity activity;

    InputClickListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.getEmoPanelStatus()) {
            activity.emoPanelToggle(false);
            activity.showInputMethod();
        }
    }
}
