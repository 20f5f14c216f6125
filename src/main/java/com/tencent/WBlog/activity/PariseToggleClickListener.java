/*
 * Inverts itemParise.visible on click and redraws mAdapterSecond immediately, then posts
 * PariseToggleRunnable so the flag is saved on the worker thread.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class PariseToggleClickListener implements View.OnClickListener {
	
	final MsgNotifySettingActivityV6 settingActivity;
	
	PariseToggleClickListener(MsgNotifySettingActivityV6 activity) {
		settingActivity = activity;
	}

	@Override
	public void onClick(View v) {
		settingActivity.itemParise.visible = !settingActivity.itemParise.visible;
        settingActivity.mAdapterSecond.notifyDataSetChanged();
        settingActivity.mApp.postToWorker(new PariseToggleRunnable(this));
	}
	
}
