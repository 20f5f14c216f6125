/*
 * Timer task that refreshes messages on the timer thread, then posts a PollReschedule so the next
 * poll is queued from the handler's thread.
 */
package com.tencent.WBlog.task;

import java.util.TimerTask;

class PollTask extends TimerTask {
	final BackoffPoller owner;

	PollTask(BackoffPoller owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.app.getMessageManager().refresh();
		owner.handler.post(new PollReschedule(this));
	}
}
