/*
 * Stores one ConversationActivityV6 and calls its hideSoftKeyBroad on each click, without checking
 * which view was clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Hides the soft keyboard on any click.
 */
class ConversationV6HideKeyboardClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		activity.hideSoftKeyBroad();

	}

	
	final ConversationActivityV6 activity;
	ConversationV6HideKeyboardClickListener(ConversationActivityV6 activity) {
		this.activity = activity;
	}
}
