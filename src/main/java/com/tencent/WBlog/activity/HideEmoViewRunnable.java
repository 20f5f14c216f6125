/*
 * Runnable that hides the conversation emoticon view; its body is the same as
 * HideEmoViewDelayedRunnable's.
 */
package com.tencent.WBlog.activity;

class HideEmoViewRunnable implements Runnable {

	@Override
	public void run() {
		activity.setEmoViewVisiblity(false);
	}

	final ConversationActivityV6 activity;
	HideEmoViewRunnable(ConversationActivityV6 activity) {
		this.activity = activity;
	}
	
}
