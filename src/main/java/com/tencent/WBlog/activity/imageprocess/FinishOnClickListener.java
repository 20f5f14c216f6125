/*
 * Click listener that closes the picture gallery activity, whichever view was clicked.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final PictureGalleryActivityV5 activity;

	FinishOnClickListener(PictureGalleryActivityV5 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
