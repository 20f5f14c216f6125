/*
 * Handles the activity's posted messages. Message 256 refreshes the data and, when it carries a
 * cached sample, shows that sample in the header. Message 257 carries the BackgroundInfo posted by
 * the account load task.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.WBlog.cache.UserInfoSample;
import com.tencent.WBlog.cache.UserInfoSampleDao;
import com.tencent.WBlog.utils.BackgroundInfo;
import com.tencent.weibo.cannon.Account;

class UserInfoMessageHandler extends Handler {
	final UserInfoActivityV5 activity;
	
	UserInfoMessageHandler(final UserInfoActivityV5 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		int msgType = msg.what;
		switch (msgType) {
		case 256:
			// refreshData(0x0) runs before the sample check, so it happens even when obj is null.
			activity.refreshData(0x0);
			final UserInfoSample sample = (UserInfoSample) msg.obj;
			if (sample!=null) {
				final Account account = UserInfoSampleDao.toAccount(sample);
				// The header is only updated when the conversion succeeds and the header view
				// exists.
				if (account != null && activity.userHeaderView != null) {
					activity.userHeaderView.updateUserInfo(account, activity.isSelf);
				}
			}
			break;
		case 257:
			final BackgroundInfo binfo = (BackgroundInfo) msg.obj;
			break;
		default:
			break;
		}
	}
}
