/*
 * Runnable that focuses the conversation list and selects the row one past the end of a block of
 * messages, at mListFristPos plus the list size plus one.
 */
package com.tencent.WBlog.activity;

import java.util.ArrayList;

class SelectNextMsgOffsetRunnable implements Runnable {

	@Override
	public void run() {

		// Skips when the list is null or the block reaches the adapter's end; first 3, size 5 and
		// count 10 select row 9.
		if (null != list
				&& activity.mListFristPos + list.size() < activity.mAdapter.getCount()) {
			activity.mMsgPage.getListView().requestFocusFromTouch();
			activity.mMsgPage.getListView().setSelection(
					activity.mListFristPos + list.size() + 1);
		}
	}
	
	final ArrayList list;
	final ConversationActivityV6 activity;
	
	SelectNextMsgOffsetRunnable(ConversationActivityV6 activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}
	
}
