package com.tencent.WBlog.appwidget;

/**
 * Posted 2000 ms after a widget request that was no paging action: loads the home list when none
 * is held yet or a load was asked for (UI event 1043), else redraws the message on screen.
 */
class DelayedRetry implements Runnable {
	final MicroBlogWidgetService owner;

	DelayedRetry(MicroBlogWidgetService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.app.isLoggedIn()) {
			return;
		}
		if (owner.loadPending || owner.msgList.isEmpty()) {
			owner.loadPending = false;
			owner.handler.sendEmptyMessage(256);
		} else {
			owner.handler.sendEmptyMessage(257);
		}
	}
}
