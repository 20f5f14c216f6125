/*
 * Inverts itemPrivate.visible on click and redraws mAdapterSecond at once; saving is left to
 * PrivateToggleRunnable, posted to the worker, which reads the flag when it runs.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class PrivateToggleClickListener implements View.OnClickListener {
	final MsgNotifySettingActivityV6 settingActivity;
	
	PrivateToggleClickListener(MsgNotifySettingActivityV6 activity) {
		settingActivity = activity;
	}

	@Override
	public void onClick(View v) {
		settingActivity.itemPrivate.visible = !settingActivity.itemPrivate.visible;
        settingActivity.mAdapterSecond.notifyDataSetChanged();
        settingActivity.mApp.postToWorker(new PrivateToggleRunnable(this));
	}
}
