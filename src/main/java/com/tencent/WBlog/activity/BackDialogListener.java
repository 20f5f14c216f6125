/*
 * Handles the back dialog's buttons: cancel leaves MyInfoEditActivity without saving, and confirm
 * runs saveMyInfo on the pending edits.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ActionCallback;

class BackDialogListener extends ActionCallback {

	final MyInfoEditActivity activity;

	BackDialogListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelClicked() {
		activity.finish();
	}

	@Override
	public void onConfirmClicked() {
		activity.saveMyInfo();
	}
}
