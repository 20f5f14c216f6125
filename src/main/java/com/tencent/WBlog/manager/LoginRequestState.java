/*
 * Holds the flags for one first-stage login. LoginManager stores it under the request's sequence
 * and reads it when that result arrives.
 */
package com.tencent.WBlog.manager;

class LoginRequestState
{
	final LoginManager owner;
	/**
	 * Stays 3 unless the five-argument constructor gives another value. autoLogin passes 1.
	 */
	int loginType;
	boolean isRefresh;
	boolean isAutoLogin;
	String uin;

	public LoginRequestState(LoginManager loginManager, boolean isRefresh, boolean isAutoLogin, String uin)
	{
		owner = loginManager;
		loginType = 3;
		this.isRefresh = isRefresh;
		this.isAutoLogin = isAutoLogin;
		this.uin = uin;
		loginType = 3;
	}
	public LoginRequestState(LoginManager loginManager, boolean isRefresh, boolean isAutoLogin, String uin, int loginType)
	{
		owner = loginManager;
		this.loginType = 3;
		this.isRefresh = isRefresh;
		this.isAutoLogin = isAutoLogin;
		this.uin = uin;
		this.loginType = loginType;
	}
}
