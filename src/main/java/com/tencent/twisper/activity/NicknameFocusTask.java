package com.tencent.twisper.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Gives the nickname input the focus and the keyboard once its dialog shows.
 */
class NicknameFocusTask implements Runnable {
    final TWChatActivity activity;
    final EditText input;

    NicknameFocusTask(TWChatActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    public void run() {
        input.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
