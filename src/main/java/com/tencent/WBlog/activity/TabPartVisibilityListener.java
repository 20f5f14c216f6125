/*
 * Each data change notification makes the tab part of DisclosePlatformActivity visible; this
 * listener never hides it.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.msglist.DataChangeListener;

class TabPartVisibilityListener implements DataChangeListener {
	@Override
	public void notifyChanged() {
		// 控制着tab的显示隐藏
		activity.setTabPartVisibility(true);
	}
	
	final DisclosePlatformActivity activity;
	
	TabPartVisibilityListener(DisclosePlatformActivity activity) {
		this.activity = activity;
	}
}
