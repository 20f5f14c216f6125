package com.tencent.WBlog.component;

/**
 * Single callback that reports a new page id and whether the user caused the change.
 */
public interface PageChangeListener
{
	public void onPageChanged(boolean isFromUser, int newId);
}
