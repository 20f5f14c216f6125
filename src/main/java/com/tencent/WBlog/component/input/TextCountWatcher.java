package com.tencent.WBlog.component.input;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the message text in step with the edit box and refreshes the remaining count.
 */
class TextCountWatcher implements TextWatcher {
    final MicroBlogInputEditBoxV6 editBox;

    TextCountWatcher(MicroBlogInputEditBoxV6 editBox) {
        this.editBox = editBox;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is of the message being written, so it waits for one to be bound.
        if (editBox.postMsg != null) {
            editBox.postMsg.content = s.toString();
            editBox.updateRemainCount();
        }
    }
}
