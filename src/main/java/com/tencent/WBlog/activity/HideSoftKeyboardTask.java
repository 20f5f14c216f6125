/*
 * Runnable that hides the soft input attached to ConversationActivity's mInput through
 * InputMethodUtils.hideSoftInput.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.utils.InputMethodUtils;

class HideSoftKeyboardTask
	implements		Runnable {

	final ConversationActivity activity;


	HideSoftKeyboardTask(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public void run() {
		InputMethodUtils.hideSoftInput(activity, activity.mInput);
	}
}
