/*
 * Shows cached user details first, then requests fresh ones on the worker.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.cache.UserInfoDetailDao;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

class MyInfoEditLoadRunnable implements Runnable {

	final MyInfoEditActivity editActivity;
	
	MyInfoEditLoadRunnable(MyInfoEditActivity activity) {
		editActivity = activity;
	}
	
	@Override
	public void run() {
		UserInfoDetailDao dao = new UserInfoDetailDao(editActivity.mApp);
		JsonRspQueryUserInfoEntity data = dao.getUserInfoDetail(editActivity.mAccount.id);
		// A cache hit is sent to mHandler as 256; a miss sends nothing.
		if (data != null) {
			Message msg = Message.obtain();
			msg.what = 256;
			msg.obj = data;
			editActivity.mHandler.sendMessage(msg);
		}
		int seq = MissionRequests.getInstance().getUserInfo(editActivity.mAccount.id);
		// The request runs even on a cache hit; its seq goes into seqSet.
		editActivity.seqSet.add(seq);
	}

}
