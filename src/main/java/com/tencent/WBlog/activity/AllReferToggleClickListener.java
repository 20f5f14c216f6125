/*
 * Flips the all-refer item's visible flag on click, redraws the second list adapter, then has
 * AllReferToggleRunnable save the new flag on the worker.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class AllReferToggleClickListener implements View.OnClickListener {
	
	final MsgNotifySettingActivityV6 settingActivity;
	
	AllReferToggleClickListener(MsgNotifySettingActivityV6 activity) {
		settingActivity = activity;
	}

	@Override
	public void onClick(View v) {
		settingActivity.itemAllRefer.visible = !settingActivity.itemAllRefer.visible;
		settingActivity.mAdapterSecond.notifyDataSetChanged();
        settingActivity.mApp.postToWorker(new AllReferToggleRunnable(this));
	}
	
}
