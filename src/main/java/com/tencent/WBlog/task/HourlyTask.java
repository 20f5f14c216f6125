/*
 * Scheduled task that asks the Weibo API manager for config info through the owning scheduler's
 * app.
 */
package com.tencent.WBlog.task;

class HourlyTask implements ScheduledTask {
	
	final HourlyScheduler owner;
	
	HourlyTask(HourlyScheduler owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldRun() {
		return true;
	}

	@Override
	public void execute() {
		owner.app.getWeiboApiManager().requestCfgInfo();
	}

	@Override
	public int[] getDelays() {
		// Runs at once and then every hour, because TaskHandler repeats the last delay.
		return new int[]{0, 1000*60*60};
	}
	

}
