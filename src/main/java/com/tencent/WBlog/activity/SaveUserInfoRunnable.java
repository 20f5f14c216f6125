/*
 * Writes the activity's current mUserEntity to the user sample cache on the worker, logging the
 * saved count in debug mode.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.cache.UserInfoSampleDao;
import com.tencent.WBlog.utils.DebugLog;

class SaveUserInfoRunnable implements Runnable {
	final MyInfoActivityV6 activity;
	
	SaveUserInfoRunnable(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public void run() {
		UserInfoSampleDao dao = new UserInfoSampleDao(activity.mApp);
        // A null entity saves nothing, so nothing is logged.
        if (activity.mUserEntity != null) {
            int cnt = dao.saveSample(activity.mUserEntity);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("MyInfoActivityV6", "[onGetAccountResponse] save entity cnt:"
                        + cnt);
            }
        }
	}

}
