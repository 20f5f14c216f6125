package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Hides the soft keyboard on any click.
 */
class HideKeyboardClickListener2 implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		activity.hideSoftKeyBroad();

	}

	
	final ConversationActivityV6 activity;
	HideKeyboardClickListener2(ConversationActivityV6 activity) {
		this.activity = activity;
	}
}
