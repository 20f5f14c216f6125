/*
 * Runnable that selects the last row of the conversation list, then calls the activity's
 * scrollToEnd.
 */
package com.tencent.WBlog.activity;

class ScrollToEndRunnable implements Runnable {

	@Override
	public void run() {
		activity.mMsgPage.getListView().setSelection(
				activity.mAdapter.getCount() - 1);
		activity.scrollToEnd();
	}

	final ConversationActivityV6 activity;
	
	ScrollToEndRunnable(ConversationActivityV6 activity) {
		this.activity = activity;
	}
	
}
