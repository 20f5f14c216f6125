/*
 * Runnable that clears ConversationActivity's input box by setting mInput's text to an empty
 * string.
 */
package com.tencent.WBlog.activity;

class SendMessageDelayTask
	implements		Runnable {

	final ConversationActivity activity;


	SendMessageDelayTask(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public void run() {
		activity.mInput.setText("");
	}
}
