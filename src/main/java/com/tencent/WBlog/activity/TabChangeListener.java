/*
 * Maps the tab component's open and close callbacks onto DisclosePlatformActivity tabs: open shows
 * the hottest news, and close shows the newest.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TabChangeCallback;
import com.tencent.WBlog.protocol.ParameterEnums.ExplosionNewsMsgType;
import com.tencent.weibo.stat.StatReporter;

class TabChangeListener implements TabChangeCallback {
	@Override
	public void onOpen() {
		activity.changeTab(ExplosionNewsMsgType.HOTTEST);
	}

	@Override
	public void onClose() {
		// Only the switch to the newest tab reports a click.
		StatReporter.reportClick(390, 5083);
		activity.changeTab(ExplosionNewsMsgType.NEWEST);
	}
	
	final DisclosePlatformActivity activity;
	
	TabChangeListener(DisclosePlatformActivity activity) {
		this.activity = activity;
	}
}
