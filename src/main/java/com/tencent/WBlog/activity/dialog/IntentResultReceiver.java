/*
 * Passes each local broadcast it receives to InputMenuDialog.onResultIntent, which filters by
 * action and sequence number.
 */
package com.tencent.WBlog.activity.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IntentResultReceiver extends BroadcastReceiver {
	
	final InputMenuDialog dialog;
	
	IntentResultReceiver(InputMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		dialog.onResultIntent(intent);
	}

}
