/*
 * Callback interface that selects a page by its index.
 */
package com.tencent.WBlog.msglist;

public abstract interface PageSelector
{
	public abstract void selectPage(int index);
}
