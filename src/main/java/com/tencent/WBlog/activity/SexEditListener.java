/*
 * Shows the sex picker dialog only when the profile is the user's own (isSelf).
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SexEditListener implements View.OnClickListener {

	SexEditListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	final MyInfoEditActivity activity;

	@Override
	public void onClick(View v) {
		if (activity.isSelf) {
			activity.showSexPickerDialog();
		}
	}
}
