/*
 * Saves the menu's remaining anonymous seconds to UserConfig; it is posted to the worker when the
 * input menu is dismissed.
 */
package com.tencent.WBlog.activity.dialog;

import com.tencent.WBlog.cache.userconfig.UserConfig;

class DismissCacheTask implements Runnable {
	
	final InputMenuDismissListener owner;
	
	DismissCacheTask(InputMenuDismissListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		new UserConfig().setAnonoyTimeLeft(owner.inputMenu.remainingSeconds);
	}
}
