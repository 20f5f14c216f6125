/*
 * Toggles itemAnonyAt's visible flag when clicked, refreshes mAdapterSecond so the list shows it
 * at once, and posts AnonyAtToggleRunnable to persist it off the UI thread.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class AnonyAtToggleClickListener implements View.OnClickListener {

	final MsgNotifySettingActivityV6 settingActivity;
	
	AnonyAtToggleClickListener(MsgNotifySettingActivityV6 activity) {
		settingActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		settingActivity.itemAnonyAt.visible = !settingActivity.itemAnonyAt.visible;
        settingActivity.mAdapterSecond.notifyDataSetChanged();
        settingActivity.mApp.postToWorker(new AnonyAtToggleRunnable(this));
	}

}
