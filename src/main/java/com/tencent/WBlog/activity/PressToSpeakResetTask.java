/*
 * Runnable that plays soundLoading through ConversationActivity's snd, with both volume arguments
 * and the rate argument at 1.0.
 */
package com.tencent.WBlog.activity;

class PressToSpeakResetTask
	implements		Runnable {

	final ConversationActivity activity;


	PressToSpeakResetTask(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public void run() {
		activity.snd.play(activity.soundLoading, 1.0F, 1.0F, 0, 0, 1.0F);
	}
}
