/*
 * Shows the sex picker dialog without the isSelf check that SexEditListener makes.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SexAddListener implements View.OnClickListener {

	SexAddListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	final MyInfoEditActivity activity;

	@Override
	public void onClick(View v) {
		activity.showSexPickerDialog();
	}
}
