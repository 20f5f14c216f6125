/*
 * Closes the gallery activity when the back control is clicked, by calling finish on the activity
 * passed in at construction.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SurroundingMsgListGalleryBackClickListener implements View.OnClickListener{
	final SurroundingMsgListGalleryActivity activity;
	
	SurroundingMsgListGalleryBackClickListener(SurroundingMsgListGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
