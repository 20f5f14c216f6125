/*
 * Runnable posted after a later page is added: it moves the list selection past the newly added
 * rows.
 */
package com.tencent.WBlog.activity;

import java.util.ArrayList;

class KeywordDeleteClickListener
	implements		Runnable {

	final ArrayList list;
	
	final AccountViewHolder owner;


	KeywordDeleteClickListener(AccountViewHolder accountviewholder,ArrayList arraylist) {
		owner = accountviewholder;
		list = arraylist;
	}

	@Override
	public void run() {
		// With mListFristPos 3 and 10 new items, row 14 is selected only when the adapter holds
		// more than 13 rows, and requestFocusFromTouch runs first.
		if (owner.activity.mListFristPos + list.size() < owner.activity.mAdapter
				.getCount()) {
			owner.activity.mMsgPage.getListView()
					.requestFocusFromTouch();
			owner.activity.mMsgPage.getListView().setSelection(owner.activity.mListFristPos + list.size() + 1);
		}
	}
}
