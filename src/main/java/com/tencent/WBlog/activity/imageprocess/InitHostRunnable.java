/*
 * Sets the album's host id to the signed-in user's id when none was given, then passes it to the
 * adapter and reloads the tag list.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.text.TextUtils;

class InitHostRunnable implements Runnable {
	final AlbumSlipperActivity activity;

	InitHostRunnable(AlbumSlipperActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (TextUtils.isEmpty(activity.mHostId)) {
			activity.mHostId = activity.mApp.getWbid();
			activity.mAdapter.setHostId(activity.mHostId);
			activity.reflashImageTagList();
		}
		// The button background is refreshed even when the host id was already set.
		activity.updateBtnBackground();
	}
}
