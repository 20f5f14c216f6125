/*
 * A Runnable that the login view posts to the worker for its other-login image; it casts the
 * view's context to Activity and starts QQLoginManager account login.
 */
package com.tencent.WBlog.component.login;

import android.app.Activity;

import com.tencent.WBlog.manager.QQLoginManager;

class OtherLoginTask
implements Runnable
{

	final NormalLoginViewV6 view;

	OtherLoginTask(NormalLoginViewV6 loginview6)
	{
		view = loginview6;
	}

	public void run()
	{
		QQLoginManager.getInstance().loginByAccount((Activity)view.getContext());
	}
}
