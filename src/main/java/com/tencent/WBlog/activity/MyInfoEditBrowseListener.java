/*
 * Dialog button handler that opens BrowseSettingActivity and finishes the edit screen, so back
 * does not return to it.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;

class MyInfoEditBrowseListener implements DialogInterface.OnClickListener {
	final MyInfoEditActivity editActivity;
	
	MyInfoEditBrowseListener(MyInfoEditActivity activity) {
		editActivity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(editActivity, BrowseSettingActivity.class);
		editActivity.startActivity(i);
		editActivity.finish();
	}
}
