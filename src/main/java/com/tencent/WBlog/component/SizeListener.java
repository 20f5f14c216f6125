/*
 * Callback contract for a reset and for a new width and height.
 */
package com.tencent.WBlog.component;

public interface SizeListener {
	public void onReset();
	public void onSizeChanged(int width,int height);
}
