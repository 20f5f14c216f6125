/*
 * Keeps the edit box cursor across focus changes: losing focus saves the selection start, and
 * gaining focus restores a saved value other than -1 as a collapsed selection.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class MicroBlogInputEditBoxFocusListener implements View.OnFocusChangeListener {
	final MicroBlogInputEditBox owner;

	MicroBlogInputEditBoxFocusListener(MicroBlogInputEditBox box) {
		owner = box;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			owner.savedSelection = owner.editText.getSelectionStart();
		}
		if (hasFocus && owner.savedSelection != -1) {
			owner.editText.setSelection(owner.savedSelection,
					owner.savedSelection);
			// The view's selected state is cleared after the cursor is restored.
			owner.editText.setSelected(false);
		}
	}
}
