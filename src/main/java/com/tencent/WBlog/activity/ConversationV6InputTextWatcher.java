/*
 * Watches the conversation input box: after each change it compares getWeiboLength against a limit
 * of 140 and hides the selection dialog if it is showing.
 */
package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.WBlog.R;

class ConversationV6InputTextWatcher implements TextWatcher {

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// at most 140 characters are allowed
		int result = 140 - activity.mInput.getWeiboLength();
		// The toast fires only when the count is exactly one over the limit: 141 gives 140 - 141 =
		// -1, while 142 gives -2 and shows no toast.
		if (result == -1) {
			activity.toast(R.string.text_count_over);
		}
		// Typing dismisses a visible selection dialog.
		if (activity.mSelecteDialog.getVisibility() == View.VISIBLE) {
			activity.mSelecteDialog.setVisibility(View.GONE);
		}
	}

	final ConversationActivityV6 activity;

	ConversationV6InputTextWatcher(ConversationActivityV6 activity) {
		this.activity = activity;
	}

}
