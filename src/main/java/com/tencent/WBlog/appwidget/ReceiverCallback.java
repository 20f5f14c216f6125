package com.tencent.WBlog.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The widget service's receiver: "noaccount" clears the widget to the login screen; a login
 * broadcast takes the new account, shows the loading screen and loads the home list.
 */
class ReceiverCallback extends BroadcastReceiver {
	final MicroBlogWidgetService owner;

	ReceiverCallback(MicroBlogWidgetService owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.tencent.WBlog.noaccount".equals(action)) {
			owner.reset();
			owner.updateWidget(owner.buildUnloginViews());
		} else if ("com.tencent.microblog.intent.action.LOGIN".equals(action)
				&& intent.getBooleanExtra("login_result", false)) {
			owner.reset();
			owner.accountInfo = owner.app.getAccountInfo();
			owner.updateWidget(owner.buildLoadingViews());
			owner.loadMessages();
		}
	}
}
