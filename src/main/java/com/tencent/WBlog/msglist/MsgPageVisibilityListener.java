/*
 * Abstract base class whose show and hide hooks do nothing unless they are overridden.
 */
package com.tencent.WBlog.msglist;

public abstract class MsgPageVisibilityListener
{
	public void onHide()
	{
	}

	public void onShow()
	{
	}
}
