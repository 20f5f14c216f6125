/*
 * Callback contract for a view being shown, hidden, loaded or failing.
 */
package com.tencent.WBlog.component;

public interface ViewStateListener {
	public void onShow();
	public void onHide();
	public void onLoad();
	public void onError();
}
