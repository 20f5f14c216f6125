/*
 * Resets the stored new-fans count to zero, so CacheCheckRunnable will next send 262 and hide the
 * red point.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.cache.userconfig.UserConfig;

class ClearCacheRunnable implements Runnable {

	final MyInfoHeaderActionListener callback;
	
	ClearCacheRunnable(MyInfoHeaderActionListener callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		new UserConfig().setNewFuns(0);
	}

}
