/*
 * Answers a refresh request from the refreshable view by calling isFloatAtBottom on the activity's
 * list view and doing nothing else.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.RefreshListener;
import com.tencent.WBlog.component.RefreshableView;

class SurroundingMsgListGalleryRefreshListener implements
		RefreshListener {
	final SurroundingMsgListGalleryActivity activity;

	SurroundingMsgListGalleryRefreshListener(
			SurroundingMsgListGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(RefreshableView refreshableView) {
		activity.mListView.isFloatAtBottom();
	}
}
