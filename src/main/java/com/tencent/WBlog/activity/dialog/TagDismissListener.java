/*
 * After the over-limit prompt closes, returns focus to the tag field, moves the cursor to the end
 * of the text and shows the soft keyboard again after a delay.
 */
package com.tencent.WBlog.activity.dialog;

import android.content.DialogInterface;

import com.tencent.WBlog.utils.InputMethodUtils;

class TagDismissListener implements DialogInterface.OnDismissListener {

	final TagInputDialog tagDialog;
	
	TagDismissListener(TagInputDialog tagDialog) {
		this.tagDialog = tagDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		tagDialog.tagInput.requestFocus();
		tagDialog.tagInput.setSelection(tagDialog.tagInput.getText().length());
		InputMethodUtils.showSoftInputDelayed(tagDialog.context,
				tagDialog.tagInput);

	}

}
