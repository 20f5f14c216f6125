/*
 * Handles the over-limit prompt's two choices: exit empties the tag field, and clear-over
 * truncates the rejected text to eight GBK units. Either setText triggers TagTextWatcher, which
 * refreshes the count.
 */
package com.tencent.WBlog.activity.dialog;

import android.widget.EditText;

import com.tencent.WBlog.utils.StringUtils;

class TagOverLimitAction extends ClearMenuActionListener {
	
	final TagInputDialog tagDialog;
	final EditText input;
	final String text;
	
	TagOverLimitAction(TagInputDialog tagDialog, EditText input, String text) {
		this.tagDialog = tagDialog;
		this.input = input;
		this.text = text;
	}

	@Override
	public void onExitClicked() {
		input.setText("");
	}

	@Override
	public void onClearOverClicked() {
		String tmp = StringUtils.truncateToGbkLength(text, 8);
		input.setText(tmp);
	}

}
