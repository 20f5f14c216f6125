/*
 * On dismissal, saves the remaining seconds on the worker, removes every pending countdown
 * message, unregisters the broadcast receiver and drops a load task that has not run yet.
 */
package com.tencent.WBlog.activity.dialog;

import android.content.DialogInterface;
import android.support.v4.content.LocalBroadcastManager;

class InputMenuDismissListener implements DialogInterface.OnDismissListener {
	
	final InputMenuDialog inputMenu;
	
	InputMenuDismissListener(InputMenuDialog inputMenu) {
		this.inputMenu = inputMenu;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		inputMenu.appInterface.postToWorker(new DismissCacheTask(this));
		inputMenu.handler.removeCallbacksAndMessages(null);
		LocalBroadcastManager.getInstance(inputMenu.context).unregisterReceiver(inputMenu.resultReceiver);
		inputMenu.appInterface.removeFromWorker(inputMenu.loadUidTask);
	}

}
