/*
 * Counts down running cleanup tasks on its looper and calls the owner's callback when none remain.
 */
package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CleanupResultHandler extends Handler {
	
	final CacheCleaner owner;
	
	CleanupResultHandler(CacheCleaner owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// obj is the finished task itself, as posted by OldFileCleanTask. If callback is null when
		// the list empties, no later call happens.
		Runnable task = (Runnable) msg.obj;
		this.owner.tasks.remove(task);
		if(this.owner.tasks.size()==0 && this.owner.callback != null) {
			this.owner.callback.onFinished();
		}
	}

}
