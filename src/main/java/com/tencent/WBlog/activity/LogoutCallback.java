/*
 * On confirm, posts LogoutRunnable to the worker so cache clearing runs off the UI thread.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ConfirmListener;

class LogoutCallback extends ConfirmListener {

	final MyInfoActivityV6 activity;
	
	LogoutCallback(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public void onConfirmClicked() {
		activity.mApp.postToWorker(new LogoutRunnable(this));
	}
	
}
