/*
 * Click listener that only calls ConversationActivity.hideSoftKeyBroad; the clicked view is not
 * read.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class HideKeyboardClickListener
	implements		android.view.View.OnClickListener {
	final ConversationActivity activity;

	HideKeyboardClickListener(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}


	@Override
	 public void onClick(View view){
		activity.hideSoftKeyBroad();
	}
}
