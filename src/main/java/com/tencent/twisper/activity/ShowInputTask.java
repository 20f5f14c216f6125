/*
 * Runnable that moves focus to the chat input and then opens the soft keyboard for it.
 */
package com.tencent.twisper.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Gives the chat input the focus and the keyboard.
 */
class ShowInputTask implements Runnable {
    final TWChatActivity activity;

    ShowInputTask(TWChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Focus comes first, because the input method shows only for the view it is serving.
        activity.mInput.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.mInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
