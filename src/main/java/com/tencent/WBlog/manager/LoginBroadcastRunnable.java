/*
 * Posted by AccountManager2.login to the app's worker. It runs initialize first, then broadcasts
 * the LOGIN action with login_result true and the account id to receivers holding the ACCESS
 * permission, and cancels all notifications.
 */
package com.tencent.WBlog.manager;

import android.content.Intent;

import com.tencent.WBlog.task.NotificationHelper;

class LoginBroadcastRunnable implements Runnable {
	final AccountManager2 manager;

	LoginBroadcastRunnable(AccountManager2 manager) {
			this.manager = manager;
	}
	@Override
	public void run() {
		manager.initialize();
		Intent loginIntent = new Intent(
				"com.tencent.microblog.intent.action.LOGIN");
		loginIntent.addCategory(Intent.CATEGORY_DEFAULT);
		loginIntent.putExtra("login_result", true);
		loginIntent.putExtra("acc", manager.account.id);
		manager.app.sendBroadcast(loginIntent,
				"com.tencent.weibo.permission.ACCESS");
		
		// 清除通知
		NotificationHelper.getInstance().cancelAll();
	}
}
