/*
 * Writes the shared queue to the report log only once it holds more than five records, then clears
 * it; otherwise the records wait for a later call.
 */
package com.tencent.weibo.boss;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DeviceInfo;

class SaveLogsTask implements Runnable{

	final BossManager manager;

	SaveLogsTask(BossManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void run() {
		if(BossManager.bossLogs.size() > 5){
			manager.saveToFile(BossManager.logPath,BossManager.bossLogs);
			BossManager.bossLogs.clear();
			if(DeviceInfo.isDebugBuild()){
				DebugLog.logDebug("BossManager", "rambo logToBoss saveToFile bossLogs.size()="+BossManager.bossLogs.size());
			}
		};
	}
	
}
