/*
 * Retry action for the user gallery: it shows the loading view first, then calls loadData with
 * true.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SurroundingUserGalleryRetryClickListener implements View.OnClickListener {
	final SurroundingUserGalleryActivity activity;
	
	SurroundingUserGalleryRetryClickListener(SurroundingUserGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadData(true);
	}
}
