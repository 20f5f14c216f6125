/*
 * Tip listener that finishes the notify settings activity as soon as the tip is shown, via its
 * onShow hook.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class SettingFinishCallback extends TipListenerAdapter {

	final MsgNotifySettingActivityV6 settingActivity;
	
	SettingFinishCallback(MsgNotifySettingActivityV6 activity) {
		settingActivity = activity;
	}
	
	@Override
	public void onShow() {
		settingActivity.finish();
	}
	
}
