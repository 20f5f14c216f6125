/*
 * Callback interface with one hook for being told that data changed.
 */
package com.tencent.WBlog.msglist;

public abstract interface DataChangeListener
{
	public abstract void notifyChanged();
}
