/*
 * Broadcast receiver that passes every intent it gets straight to the album activity's
 * handleEvent, which decides what the event means.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlbumEventReceiver extends BroadcastReceiver {
	final AlbumSlipperActivity activity;

	AlbumEventReceiver(AlbumSlipperActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		activity.handleEvent(intent);
	}
}
