/*
 * Runnable that puts the message list in transcript mode 1, the normal mode, where the list
 * scrolls to new rows while the last row is in view.
 */
package com.tencent.WBlog.activity;

class ScrollToEndTask
	implements		Runnable {

	final ConversationActivity activity;


	ScrollToEndTask(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public void run() {
		activity.mMsgPage.getListView().setTranscriptMode(1);
	}
}
