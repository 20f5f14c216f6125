/*
 * Click handler that closes the chat's emo panel and then asks the chat activity to bring up the
 * soft keyboard.
 */
package com.tencent.twisper.activity;

import android.view.View;

/**
 * Swaps the emo panel for the keyboard.
 */
class EmoKeyboardSwitchListener implements View.OnClickListener {
    final TWChatActivity activity;

    EmoKeyboardSwitchListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.emoPanelToggle(false);
        activity.showInputMethod();
    }
}
