/*
 * Sends the user back to the login screen once LoginManager posts it to the main-thread handler.
 * It stops the backoff poller, starts LoginActivity in no-login mode, broadcasts the exit action
 * to receivers holding the access permission, and then clears all notifications.
 */
package com.tencent.WBlog.manager;

import android.content.Intent;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.task.BackoffPoller;

class ExitToLoginTask
	implements Runnable
{
	final LoginManager owner;

	ExitToLoginTask(LoginManager loginManager)
	{
		owner = loginManager;
	}

	@Override
	public void run()
	{
		BackoffPoller.getInstance().cancel();
		Intent loginIntent = new Intent(
				MicroblogAppInterface.getInstance().getApplicationContext(),
				LoginActivity.class);
		
		// Clear-top drops activities above an existing LoginActivity. New-task is needed because
		// the start uses the application context, not an activity.
		loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		loginIntent.putExtra("no_login", true);
		loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MicroblogAppInterface.getInstance().startActivity(loginIntent);
		Intent exitIntent = new Intent("com.tencent.microblog.intent.action.EXIT_APP");
		exitIntent.addCategory("android.intent.category.DEFAULT");
		exitIntent.putExtra("excludeLoginActivity", true);
		owner.appInterface.sendBroadcast(exitIntent,
				"com.tencent.weibo.permission.ACCESS");
		owner.cancelNotifications();
	}
}
