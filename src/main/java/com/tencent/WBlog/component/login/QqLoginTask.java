/*
 * A Runnable that the login view posts to the worker for QQ taps; it casts the view's context to
 * Activity and calls QQLoginManager quick login.
 */
package com.tencent.WBlog.component.login;

import android.app.Activity;

import com.tencent.WBlog.manager.QQLoginManager;

class QqLoginTask
implements Runnable
{

	final NormalLoginViewV6 view;

	QqLoginTask(NormalLoginViewV6 loginview6)
	{
		view = loginview6;
	}

	public void run()
	{
		QQLoginManager.getInstance().quickLogin((Activity)view.getContext());
	}
}
