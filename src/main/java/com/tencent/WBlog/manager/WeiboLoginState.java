/*
 * Records whether a second-stage login was a refresh, kept by LoginManager under its sequence.
 */
package com.tencent.WBlog.manager;

class WeiboLoginState
{
	final LoginManager owner;
	int seq;
	boolean isRefresh;

	public WeiboLoginState(LoginManager loginManager, int seq, boolean isRefresh)
	{
		owner = loginManager;
		this.seq = seq;
		this.isRefresh = isRefresh;
	}
}
