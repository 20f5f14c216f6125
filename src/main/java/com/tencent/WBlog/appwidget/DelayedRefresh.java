package com.tencent.WBlog.appwidget;

/**
 * Posted 4000 ms after the widget service was started while logged out: if a login has happened
 * since, the account is taken and the home list loaded.
 */
class DelayedRefresh implements Runnable {
	final MicroBlogWidgetService owner;
	final boolean isLogined;

	DelayedRefresh(MicroBlogWidgetService owner, boolean isLogined) {
		this.owner = owner;
		this.isLogined = isLogined;
	}

	@Override
	public void run() {
		if (!isLogined && owner.app.isLoggedIn()) {
			owner.accountInfo = owner.app.getAccountInfo();
			owner.handler.sendEmptyMessage(256);
		}
	}
}
