/*
 * Opens the activity's gender choice dialog through showGenderDialog when the gender control is
 * clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SurroundingUserBaseGenderClickListener implements
		View.OnClickListener {
	final SurroundingUserBaseActivity activity;

	SurroundingUserBaseGenderClickListener(
			SurroundingUserBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showGenderDialog();
	}
}
