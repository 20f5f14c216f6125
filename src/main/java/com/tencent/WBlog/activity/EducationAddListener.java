/*
 * Opens the education editor with no school data, mode 2 and request code 262, without the isSelf
 * check that the edit listener makes.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class EducationAddListener implements View.OnClickListener {

	EducationAddListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	final MyInfoEditActivity activity;

	@Override
	public void onClick(View v) {
		IntentUtils.openEducation(activity, null, 2, 262);
	}
}
