/*
 * Empties the edit box text when item 0 is chosen; any other item leaves the text alone.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class MicroBlogInputEditBoxClearDialogListener implements DialogInterface.OnClickListener {
	final MicroBlogInputEditBox owner;

	MicroBlogInputEditBoxClearDialogListener(MicroBlogInputEditBox box) {
		owner = box;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// The existing Editable is cleared in place rather than replaced.
			owner.editText.getEditableText().clear();
			return;
		default:
			return;
		}
	}
}
