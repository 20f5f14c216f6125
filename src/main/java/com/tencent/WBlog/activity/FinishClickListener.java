/*
 * Click handler that finishes the owning DisclosePlatformActivity, closing the disclose platform
 * screen.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	final DisclosePlatformActivity activity;
	
	FinishClickListener(DisclosePlatformActivity activity) {
		this.activity = activity;
	}
}
