/*
 * Keeps ShareInputActivity's count display in step with its text field. The work is done in
 * afterTextChanged, so the count is read after each edit has been applied.
 */
package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ContentTextWatcher implements TextWatcher {
    final ShareInputActivity activity;

    ContentTextWatcher(ShareInputActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The remaining count and the clear button follow every edit.
        this.activity.updateRemainCount();
    }

    /**
     * Left empty because the count needs the final text, which afterTextChanged receives.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
