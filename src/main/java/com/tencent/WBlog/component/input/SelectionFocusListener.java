/*
 * Keeps the edit text's cursor across focus changes. Losing focus saves the selection start in
 * pendingRequestId, and regaining focus restores that position and clears the selected state.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class SelectionFocusListener implements View.OnFocusChangeListener {
    final MicroBlogInputEditBoxV6 editBoxV6;

    SelectionFocusListener(MicroBlogInputEditBoxV6 microblogInputbox_v6) {
        editBoxV6 = microblogInputbox_v6;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            editBoxV6.pendingRequestId = editBoxV6.editText.getSelectionStart();
        }
        if (hasFocus) {
            // getSelectionStart gives -1 when there is no selection, and that value is not
            // restored.
            if (editBoxV6.pendingRequestId != -1) {
                editBoxV6.editText.setSelection(editBoxV6.pendingRequestId);
                editBoxV6.editText.setSelected(false);
            }
        }
    }
}
