/*
 * Routes worker-thread messages to MyInfoActivityV6's UI on the given looper: user info, toasts, a
 * loading dialog, the login screen and the new-fans red point. Senders in this package include
 * LoadUserInfoRunnable (256), LogoutRunnable (258 to 260) and CacheCheckRunnable (261, 262).
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.WBlog.cache.UserInfoSample;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;

class MyInfoHandler extends Handler {

	final MyInfoActivityV6 activity;
	
	MyInfoHandler(MyInfoActivityV6 v, Looper looper) {
		super(looper);
		activity = v;
	}
	
	@Override
	public void handleMessage(Message msg) {
		DebugLog.logDebug("MyInfoActivityV6", "handleMessage() msg.what = " + msg.what);
		int msgWhat = msg.what;
		// Messages arriving after the activity starts finishing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		switch (msgWhat) {
		// resetUIState runs even if obj is null; the header is only filled when an entity came.
		case 256: {
			activity.resetUIState(true);
			UserInfoSample entity = (UserInfoSample) msg.obj;
			if (entity != null) {
				activity.mHeaderView.setUserInfo(entity);
			}
		}
			break;
		case 257: {
            String message = (String) msg.obj;
            WBlogUtils.showTextToastWithDuration(activity, message, true);
			break;
		}
		case 258: {
            String progressTitle = (String) msg.obj;
            activity.showLoadingDialog(progressTitle);
            break;
		}
		case 259:
			activity.hideLoadingDialog();
			break;
		// Login is started for result with request code 17 and can_cancel false; the parent
		// activity, if any, is finished.
		case 260:
			DebugLog.logDebug("MyInfoActivityV6", "[onClick]8...");
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("can_cancel", false);
			intent.putExtra("no_login", false);
			intent.putExtra("login_uin", false);
            activity.startActivityForResult(intent, 17);
			if (activity.getParent() != null) {
				activity.getParent().finish();
            }
            // falls through: the reminder is shown as well
        case 261:
        	if (activity.mHeaderView != null) {
    			activity.mHeaderView.showRedPoint();
    		}
    		activity.showOrHideParentRed(true);
            return;
        // Hides the red point on the header and in the parent.
        case 262: {
            if (activity.mHeaderView != null) {
            	activity.mHeaderView.hideRedPoint();
            }
            activity.showOrHideParentRed(false);
            return;
        }
		}
	}
	
}
