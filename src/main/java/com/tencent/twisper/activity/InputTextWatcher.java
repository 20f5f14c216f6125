/*
 * Text watcher on the chat input. Only onTextChanged acts; the other two callbacks are empty.
 */
package com.tencent.twisper.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing in the chat input closes the option box.
 */
class InputTextWatcher implements TextWatcher {
    final TWChatActivity activity;

    InputTextWatcher(TWChatActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change but acts only while the box is visible, so typing with it closed
        // changes nothing. The switch button's image level goes back to 0 along with it.
        if (activity.mSelecteDialog.getVisibility() == View.VISIBLE) {
            activity.mSelecteDialog.setVisibility(View.GONE);
            activity.mBtnInputModelSwitch.setImageLevel(0);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
