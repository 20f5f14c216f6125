package com.tencent.WBlog.component;

import android.view.View;

/**
 * Provides empty default implementations, so subclasses override only
 * the methods they need.
 */
public abstract class TipListenerAdapter {

	public void onShow(){}
	
	public void onHide(){}
	
	public void onCancel(){}
	
	public void onRefresh(){}
	
	/**
	 * Receives the container view; the base version ignores it.
	 */
	public void onBind(View container){}
	
}
