/*
 * Runs a scheduled task on the worker looper and re-queues it under the same what token, so
 * TaskScheduler.cancel can still remove it.
 */
package com.tencent.WBlog.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TaskHandler extends Handler {
	
	final TaskScheduler owner;

	TaskHandler(TaskScheduler owner, Looper l) {
		super(l);
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		ScheduledTask task = (ScheduledTask) msg.obj;
		task.execute();
		int[] delays = task.getDelays();
		int next = msg.arg1;
		// arg1 holds the index of the delay just used. It advances until the last delay, which
		// then repeats; for example, {0, 3600000} runs at once and then hourly.
		if (delays.length - 1 > msg.arg1) {
			next++;
		}
		Message newMsg = owner.handler.obtainMessage(msg.what, next, 0, task);
		owner.handler.sendMessageDelayed(newMsg, delays[next]);
	}
}
