/*
 * Runs on BackoffPoller's handler thread after each poll. It queues the next PollTask on the
 * owner's timer and stores it in pollTask so that cancel() reaches it.
 */
package com.tencent.WBlog.task;

class PollReschedule implements Runnable {
	final PollTask task;

	PollReschedule(PollTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// delay for a longer and longer time before
		// rescheduling
		try
		{
		// Indexes 0 and 1 use their own delay and then advance; from index 2 on, 180 s repeats.
		// Scheduling on a cancelled timer throws, and the catch below ends the chain.
		if (task.owner.retryIndex >= BackoffPoller.retryDelays.length-1) {
			task.owner.pollTask = new PollTask(task.owner);
			task.owner.timer.schedule(task.owner.pollTask,
					BackoffPoller.retryDelays[BackoffPoller.retryDelays.length-1]);
		} else {
			task.owner.pollTask = new PollTask(task.owner);
			task.owner.timer.schedule(task.owner.pollTask,
					BackoffPoller.retryDelays[task.owner.retryIndex]);
			task.owner.retryIndex++;
		}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
