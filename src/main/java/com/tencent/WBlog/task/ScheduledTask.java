/*
 * Contract for TaskScheduler tasks: shouldRun is checked once at scheduling, then execute repeats
 * on the delays, and the last delay repeats.
 */
package com.tencent.WBlog.task;

public interface ScheduledTask {

	public boolean shouldRun();

	public void execute();

	public int[] getDelays();
}
