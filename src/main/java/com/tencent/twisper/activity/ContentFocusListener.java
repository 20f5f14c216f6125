package com.tencent.twisper.activity;

import android.view.View;

/**
 * When the chat input gets the focus, the emo panel and the option box close for the keyboard.
 */
class ContentFocusListener implements View.OnFocusChangeListener {
    final TWChatActivity activity;

    ContentFocusListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.emoPanelToggle(false);
            activity.mSelecteDialog.setVisibility(View.GONE);
            activity.mBtnInputModelSwitch.setImageLevel(0);
        }
    }
}
