/*
 * Runnable that only calls ConversationActivity.onStopAudioRecord when it runs, with no checks of
 * its own.
 */
package com.tencent.WBlog.activity;

class StopAudioTimeoutTask
	implements		Runnable {

	final ConversationActivity activity;


	StopAudioTimeoutTask(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public void run() {
		activity.onStopAudioRecord();
	}
}
