/*
 * Deletes a directory tree at background priority, then messages the owner's handler, so the new
 * cache version is stored only after deletion returns.
 */
package com.tencent.WBlog.manager;

import android.os.Process;

import com.tencent.WBlog.utils.FileUtils;

class DirectoryWipeTask implements Runnable {
	
	final CacheCleaner owner;
	final String path;
	
	DirectoryWipeTask(CacheCleaner owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		FileUtils.deleteRecursively(this.path);
		this.owner.handler.sendEmptyMessage(1);
	}

}
