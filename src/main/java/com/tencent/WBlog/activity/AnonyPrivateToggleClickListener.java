/*
 * On click, inverts itemAnonyPrivateMsg.visible, redraws mAdapterSecond, and posts
 * AnonyPrivateToggleRunnable, which saves the flag on the worker; the UI changes before the save
 * finishes.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class AnonyPrivateToggleClickListener implements View.OnClickListener {

	final MsgNotifySettingActivityV6 settingActivity;
	
	AnonyPrivateToggleClickListener(MsgNotifySettingActivityV6 activity) {
		settingActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		settingActivity.itemAnonyPrivateMsg.visible = !settingActivity.itemAnonyPrivateMsg.visible;
        settingActivity.mAdapterSecond.notifyDataSetChanged();
        settingActivity.mApp.postToWorker(new AnonyPrivateToggleRunnable(this));
	}

}
