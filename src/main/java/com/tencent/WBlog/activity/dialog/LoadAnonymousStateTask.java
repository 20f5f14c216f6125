/*
 * Runs on the worker when the menu opens. It restores the saved anonymous seconds and restarts the
 * countdown with uid 0. It then stores the private-message send manager's pending count as
 * currentUid and adds it to enabledUids.
 */
package com.tencent.WBlog.activity.dialog;

import com.tencent.WBlog.cache.userconfig.UserConfig;

class LoadAnonymousStateTask implements Runnable {
	
	final InputMenuDialog dialog;
	
	LoadAnonymousStateTask(InputMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		UserConfig config = new UserConfig();
		dialog.remainingSeconds = config.getAnonoyTimeLeft();
		dialog.startCountdown(0, true, dialog.remainingSeconds);
		dialog.currentUid = dialog.appInterface.getPrivateMsgSendManager().getPendingCount();
		dialog.enabledUids.add(dialog.currentUid);
	}
}
