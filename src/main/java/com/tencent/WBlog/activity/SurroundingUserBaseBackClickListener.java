/*
 * Closes the surrounding user screen when its back control is clicked, by calling finish on the
 * activity.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SurroundingUserBaseBackClickListener implements
		View.OnClickListener {
	final SurroundingUserBaseActivity activity;

	SurroundingUserBaseBackClickListener(
			SurroundingUserBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
