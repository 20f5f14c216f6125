/*
 * Callback contract signalling that something opened or closed.
 */
package com.tencent.WBlog.component;

public interface ToggleListener {
	public void onOpen();
	public void onClose();
}
