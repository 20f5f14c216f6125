/*
 * Adapts the activity to the DataLoader interface: refresh returns whatever doRefresh reports,
 * while load more calls doLoadMore and always returns true.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.DataLoader;

class SurroundingMsgListGalleryRefreshCallback implements
		DataLoader {
	final SurroundingMsgListGalleryActivity activity;

	SurroundingMsgListGalleryRefreshCallback(
			SurroundingMsgListGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean reflashData() {
		return activity.doRefresh();
	}

	@Override
	public boolean loadmoreData() {
		activity.doLoadMore();
		return true;
	}
}
