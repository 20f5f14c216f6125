package com.tencent.WBlog.appwidget;

import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.weibo.cannon.GetAccountResponse;

/**
 * Refreshes the widget's own account (its avatar) when the account info is fetched again, and
 * redraws the message on screen.
 */
class ProfileCallback extends AccountCallbackAdapter {
	final MicroBlogWidgetService owner;

	ProfileCallback(MicroBlogWidgetService owner) {
		this.owner = owner;
	}

	@Override
	public void onAccountInfo(int seq, boolean success, GetAccountResponse response) {
		if (success && owner.app.isLoggedIn()) {
			owner.accountInfo = owner.app.getAccountInfo();
			if (!owner.msgList.isEmpty()) {
				owner.updateWidget(owner.buildMessageViews());
			}
		}
	}
}
