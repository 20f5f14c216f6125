/*
 * Stores CacheCleaner.level as the cache version whenever any message arrives, on the looper it
 * was built with.
 */
package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CleanupHandler extends Handler {

	final CacheCleaner owner;
	
	CleanupHandler(CacheCleaner owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		this.owner.storage.setCacheManagerVersion(CacheCleaner.level);
	}

}
