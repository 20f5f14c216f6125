/*
 * When the component reports it has finished, sends an empty message with what set to 0 to the
 * activity's handler after 1500 milliseconds.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.FinishedCallback;

class SurroundingMsgListGalleryFinishedCallback implements
		FinishedCallback {
	final SurroundingMsgListGalleryActivity activity;

	SurroundingMsgListGalleryFinishedCallback(
			SurroundingMsgListGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		activity.mHandler.sendEmptyMessageDelayed(0, 1500L);
	}
}
