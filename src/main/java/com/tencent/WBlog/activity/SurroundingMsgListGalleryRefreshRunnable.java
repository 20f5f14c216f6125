/*
 * Runnable that ends the pull-to-refresh state by calling completeRefresh on the activity's
 * refreshable view when it runs.
 */
package com.tencent.WBlog.activity;

class SurroundingMsgListGalleryRefreshRunnable implements Runnable {
	final SurroundingMsgListGalleryActivity activity;

	SurroundingMsgListGalleryRefreshRunnable(
			SurroundingMsgListGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshableView.completeRefresh();
	}
}
