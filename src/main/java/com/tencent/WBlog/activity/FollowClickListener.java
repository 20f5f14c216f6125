/*
 * Runnable posted 100 ms after a message item is added: it selects the last row, calls
 * scrollToEnd, then notifies the adapter.
 */
package com.tencent.WBlog.activity;

class FollowClickListener
	implements		Runnable {


	final PostPrivateMsgCallbackImpl owner;


	FollowClickListener(PostPrivateMsgCallbackImpl postprivatemsgcallbackimpl) {
		owner = postprivatemsgcallbackimpl;
	}

	@Override
	public void run() {
		owner.activity.mMsgPage.getListView().setSelection(
				owner.activity.mAdapter.getCount() - 1);
		owner.activity.scrollToEnd();
		owner.activity.mAdapter.notifyDataSetChanged();
	}
}
