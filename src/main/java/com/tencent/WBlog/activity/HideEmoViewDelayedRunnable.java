/*
 * Runnable that hides the emoticon view of ConversationActivityV6 when it runs, through
 * setEmoViewVisiblity(false).
 */
package com.tencent.WBlog.activity;

class HideEmoViewDelayedRunnable implements Runnable {

	@Override
	public void run() {
		activity.setEmoViewVisiblity(false);
	}

	final ConversationActivityV6 activity;
	
	HideEmoViewDelayedRunnable(ConversationActivityV6 activity) {
		this.activity = activity;
	}
	
}
