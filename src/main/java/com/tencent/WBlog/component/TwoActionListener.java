package com.tencent.WBlog.component;

/**
 * Listener with two separate action callbacks.
 */
public interface TwoActionListener
{
	/**
	 * Action Handler for first action
	 */
	public void onFirstAction();


	/**
	 * Action Handler for second action
	 */
	public void onSecondAction();
}
