/*
 * Runnable that focuses the conversation list and selects the row right after a block of messages,
 * at mListFristPos plus the list size.
 */
package com.tencent.WBlog.activity;

import java.util.ArrayList;

class SelectNextMsgRunnable implements Runnable {

	@Override
	public void run() {

		// Runs only when the list exists and the block ends inside the adapter; first 3, size 5
		// and count 10 select row 8.
		if (null != list
				&& activity.mListFristPos + list.size() < activity.mAdapter.getCount()) {
			activity.mMsgPage.getListView().requestFocusFromTouch();
			activity.mMsgPage.getListView().setSelection(
					activity.mListFristPos + list.size());
		}
	}

	final ArrayList list;
	final ConversationActivityV6 activity;

	SelectNextMsgRunnable(ConversationActivityV6 activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

}
