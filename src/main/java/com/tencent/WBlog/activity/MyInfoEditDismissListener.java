/*
 * Dialog button handler that dismisses the dialog before finishing the edit screen, leaving no
 * dialog attached to a finished activity.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class MyInfoEditDismissListener implements DialogInterface.OnClickListener {
	final MyInfoEditActivity editActivity;
	
	MyInfoEditDismissListener(MyInfoEditActivity activity) {
		editActivity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        editActivity.finish();
	}
}
