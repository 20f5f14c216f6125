/*
 * Runnable that loads the stored background for the current account's wbid and posts it to the
 * activity's uiHandler as message 257, which the handler's case 257 receives.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.utils.BackgroundInfo;
import com.tencent.WBlog.utils.SettingsStore;

class UserInfoAccountLoadTask implements Runnable {
	final UserInfoActivityV5 activity;
	
	UserInfoAccountLoadTask(final UserInfoActivityV5 activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		final BackgroundInfo binfo = SettingsStore.loadBackground(activity.curAccount.wbid);
		// Nothing is posted when no background is stored.
		if (binfo != null) {
			Message msgStr = Message.obtain();
			msgStr.what = 257;
			msgStr.obj = binfo;
			activity.uiHandler.sendMessage(msgStr);
		}
	}	
}
