/*
 * Holds the manager's lock while removing the first 50 report-log lines, the batch getCommonLogs
 * reads; failures are logged and the lock is released in finally.
 */
package com.tencent.weibo.boss;

import com.tencent.WBlog.utils.DebugLog;

class RemoveReportedTask implements Runnable{
	final BossManager manager;

	RemoveReportedTask(BossManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			manager.lock.lock();
			manager.removeReportedLogs(BossManager.logPath, 50);
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.logErrorWithThrowable("BossManager", "logToBoss exception", e);
		}finally{
			try {
				manager.lock.unlock();
			} catch (Exception e2) {}
		}
	}
}
