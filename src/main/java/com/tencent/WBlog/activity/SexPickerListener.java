/*
 * Maps the picker's choice to the code passed to activity.updateSex: male gives 1 and female gives
 * 2.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ActionCallback;

class SexPickerListener extends ActionCallback {

	final MyInfoEditActivity activity;

	SexPickerListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onMaleClicked() {
		activity.updateSex(1);
	}

	@Override
	public void onFemaleClicked() {
		activity.updateSex(2);
	}

}
