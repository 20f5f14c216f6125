/*
 * Thread that recursively deletes two directory trees, old path first and then new path, at
 * background priority. It posts no message, so no callback learns when it finishes.
 */
package com.tencent.WBlog.manager;

import android.os.Process;

import com.tencent.WBlog.utils.FileUtils;

class MigrateDirTask extends Thread {

	final CacheCleaner owner;
	final String oldPath;
	final String newPath;

	MigrateDirTask(CacheCleaner owner, String oldPath, String newPath) {
		super();
		this.owner = owner;
		this.oldPath = oldPath;
		this.newPath = newPath;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		FileUtils.deleteRecursively(oldPath);
		FileUtils.deleteRecursively(newPath);
	}

}
