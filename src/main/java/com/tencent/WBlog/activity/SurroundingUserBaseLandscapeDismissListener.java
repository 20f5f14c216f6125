/*
 * Calls the activity's landScape method each time the dialog it is attached to is dismissed,
 * however that happens.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class SurroundingUserBaseLandscapeDismissListener implements
		android.content.DialogInterface.OnDismissListener {

	final SurroundingUserBaseActivity activity;

	SurroundingUserBaseLandscapeDismissListener(
			SurroundingUserBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.landScape();
	}

}
