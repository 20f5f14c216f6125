package com.tencent.WBlog.appwidget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The widget service's main-thread handler: 256 loads the home list, 257 redraws the message on
 * screen.
 */
class MainHandler extends Handler {
	final MicroBlogWidgetService owner;

	MainHandler(MicroBlogWidgetService owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 256) {
			owner.loadMessages();
		} else if (msg.what == 257) {
			owner.updateWidget(owner.buildMessageViews());
		}
	}
}
