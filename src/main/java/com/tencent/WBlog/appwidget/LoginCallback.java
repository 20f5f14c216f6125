package com.tencent.WBlog.appwidget;

import com.tencent.WBlog.cache.SimpleAccountCache;
import com.tencent.weibo.core.reply.ReplyData;

/**
 * Runs on the worker after a login reaches the widget service and stores the logged-in uin (the
 * reply's title) as the default account.
 */
class LoginCallback implements Runnable {
	final MicroBlogWidgetService owner;
	final ReplyData loginResult;

	LoginCallback(MicroBlogWidgetService owner, ReplyData loginResult) {
		this.owner = owner;
		this.loginResult = loginResult;
	}

	@Override
	public void run() {
		new SimpleAccountCache(owner.app).setDefaultAccount(loginResult.getTitle());
	}
}
