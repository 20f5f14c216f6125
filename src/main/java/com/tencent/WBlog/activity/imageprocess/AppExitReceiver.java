/*
 * Broadcast receiver that passes every intent it gets straight to the owning activity's onAppExit,
 * which decides how to react.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppExitReceiver extends BroadcastReceiver {
	final BaseActivityForProcess activity;

	AppExitReceiver(BaseActivityForProcess activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		activity.onAppExit(intent);
	}
}
