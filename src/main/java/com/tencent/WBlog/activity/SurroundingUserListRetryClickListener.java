/*
 * Retry action for the user list: it makes the loading view visible, then calls loadData with true
 * to request again.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SurroundingUserListRetryClickListener implements View.OnClickListener {
	final SurroundingUserListActivity activity;
	
	SurroundingUserListRetryClickListener(SurroundingUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadData(true);
	}
}
