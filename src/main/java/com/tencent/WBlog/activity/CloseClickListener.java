/*
 * Click handler that finishes the owning DiscloseTopicAllMsgActivity, closing the screen.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	final DiscloseTopicAllMsgActivity activity;
	
	CloseClickListener(DiscloseTopicAllMsgActivity activity) {
		this.activity = activity;
	}
}
