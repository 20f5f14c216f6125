/*
 * Opens the activity's date picker with year, month and day all set to 0 rather than to a stored
 * birthday.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class BirthdayAddListener implements View.OnClickListener {

	BirthdayAddListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	final MyInfoEditActivity activity;

	@Override
	public void onClick(View v) {
		activity.showDatePickerDialog(0, 0, 0);
	}
}
