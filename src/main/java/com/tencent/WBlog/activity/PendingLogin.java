/*
 * Keeps the account and password of a login attempt so that LoginFailHandler can pass them to
 * register().
 */
package com.tencent.WBlog.activity;

class PendingLogin
{
	String account;
	final QQRegisterActivity activity;
	String password;

	public PendingLogin(QQRegisterActivity qqRegisterActivity, String account, String password)
	{
		this.activity = qqRegisterActivity;
		this.account = account;
		this.password = password;
	}
}
