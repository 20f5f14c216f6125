package com.tencent.WBlog.appwidget;

import com.tencent.weibo.core.reply.ReplyData;

import java.util.Observable;
import java.util.Observer;

/**
 * Watches the user manager (AccountManager2) for login results and hands each one to the widget
 * service.
 */
class LoginStateListener implements Observer {
	final MicroBlogWidgetService owner;

	LoginStateListener(MicroBlogWidgetService owner) {
		this.owner = owner;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof ReplyData) {
			owner.handleLoginResult((ReplyData) data);
		}
	}
}
