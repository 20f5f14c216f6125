/*
 * When the dialog it listens to is dismissed, sets the activity header's title icon to level 1,
 * however the dialog was closed.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class SurroundingUserBaseDismissListener implements
		android.content.DialogInterface.OnDismissListener {
	final SurroundingUserBaseActivity activity;

	SurroundingUserBaseDismissListener(
			SurroundingUserBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface di) {
		activity.mHeader.setTitleIconLevel(1);
	}
}
