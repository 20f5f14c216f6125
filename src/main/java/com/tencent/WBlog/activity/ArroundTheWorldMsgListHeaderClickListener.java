/*
 * Opens the activity's context menu for its header view when the header is clicked, using the list
 * activity given at construction.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ArroundTheWorldMsgListHeaderClickListener implements
		View.OnClickListener {
	final ArroundTheWorldMsgListActivity activity;

	ArroundTheWorldMsgListHeaderClickListener(
			ArroundTheWorldMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openContextMenu(activity.mHeader);
	}
}
