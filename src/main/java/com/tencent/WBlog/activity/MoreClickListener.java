/*
 * Runnable posted 100 ms after a first page loads: it selects the last adapter row, then calls
 * scrollToEnd.
 */
package com.tencent.WBlog.activity;

class MoreClickListener
	implements		Runnable {

	final AccountViewHolder owner;


	MoreClickListener(AccountViewHolder accountviewholder) {
		owner = accountviewholder;
	}

	@Override
	public void run() {
		owner.activity.mMsgPage.getListView().setSelection(
				owner.activity.mAdapter.getCount() - 1);
		owner.activity.scrollToEnd();
	}
}
