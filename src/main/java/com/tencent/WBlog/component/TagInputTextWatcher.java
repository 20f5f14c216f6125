/*
 * After each edit, copies the input into the dialog's inputText. Empty text removes the input area
 * background, hides the cursor, makes the finish button INVISIBLE so it keeps its space, and
 * changes the window's soft input mode. Any text shows and enables the finish button.
 */
package com.tencent.WBlog.component;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class TagInputTextWatcher implements TextWatcher {
    final AlbumTagDialog dialog;

    TagInputTextWatcher(AlbumTagDialog albumtagdialog) {
        dialog = albumtagdialog;
    }

    public void afterTextChanged(Editable editable) {
        dialog.inputText = editable.toString();
        if (TextUtils.isEmpty(dialog.inputText)) {
            dialog.inputArea.setBackgroundResource(0);
            dialog.tagInput.setCursorVisible(false);
            dialog.finishButton.setVisibility(View.INVISIBLE);
            dialog.getWindow().setSoftInputMode(18);
            return;
        } else {
            dialog.finishButton.setVisibility(View.VISIBLE);
            dialog.finishButton.setEnabled(true);
            return;
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
    }
}
