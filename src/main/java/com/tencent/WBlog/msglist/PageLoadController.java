/*
 * Interface for starting load-more and refresh requests, each reporting acceptance as a boolean,
 * and for resetting a fail list.
 */
package com.tencent.WBlog.msglist;

public abstract interface PageLoadController
{
	public abstract boolean doLoadMore();

	public abstract boolean doRefresh();

	public abstract void resetFailList();
}
