/*
 * Loads the cached user sample for the current wbid, sends it to uiHandler as 256 for the header,
 * then fetches fresh account info.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.cache.UserInfoSampleDao;

class LoadUserInfoRunnable implements Runnable {

	final MyInfoActivityV6 activity;
	
	LoadUserInfoRunnable(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public void run() {
		UserInfoSampleDao dao = new UserInfoSampleDao(activity.mApp);
		activity.mUserEntity = dao.getSample(activity.mApp.getWbid());
		if (activity.mUserEntity != null) {
			activity.mUserEntity.faceUrl = activity.mApp.getAccountManager2().getAccount().faceUrl;
			Message msg = Message.obtain();
			msg.what = 256;
			msg.obj = activity.mUserEntity;
			activity.uiHandler.sendMessage(msg);
		}
		// Runs even on a cache miss, so account info is always requested.
		activity.getAccountInfo();
	}

}
