/*
 * Selects the tag at the given index in the tag strip, moves the adapter to that page and records
 * it as the current position.
 */
package com.tencent.WBlog.activity.imageprocess;

class SelectTagRunnable implements Runnable {
	final AlbumSlipperActivity activity;
	final int index;

	SelectTagRunnable(AlbumSlipperActivity activity, int index) {
		this.activity = activity;
		this.index = index;

	}

	public void run() {
		activity.mTagList.selectIndex(index);
		activity.mAdapter.setCurrentPage(index);
		activity.currPos = index;
	}
}
