/*
 * Interface that receives a list's scroll position updates and scroll state changes.
 */
package com.tencent.WBlog.msglist;

public abstract interface ListScrollListener
{
	public abstract void onScroll(int index,int ct,int tc);

	public abstract void onScrollStateChanged(int state);
}
