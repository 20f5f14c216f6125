/*
 * Uses the CallbackAdapter hooks as header actions, not lifecycle events: onCreate opens
 * MyInfoEditActivity for result 16, onPause the user list, onResume the fans page, onDestroy the
 * user info screen.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.component.CallbackAdapter;
import com.tencent.WBlog.utils.IntentUtils;

class MyInfoHeaderActionListener extends CallbackAdapter {
	final MyInfoActivityV6 activity;
	
	MyInfoHeaderActionListener(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public void onCreate() {
		MicroblogAppInterface.getInstance().getAccountManager2().getAccount();
        Intent i = new Intent(activity, MyInfoEditActivity.class);
        activity.startActivityForResult(i, 16);
	}

	@Override
	public void onPause() {
		// Without a loaded mUserEntity there is no weiboId or nick to pass, so nothing opens.
		if (activity.mUserEntity == null) {
			return;
		}
		String weiboId = activity.mUserEntity.weiboId;
		String nick = activity.mUserEntity.nickName;
		Intent intent = new Intent(activity, UserListActivityV6.class);
		intent.putExtra("nick", nick);
		intent.putExtra("acc", weiboId);
		activity.startActivity(intent);
	}

	@Override
	public void onResume() {
		if (activity.mUserEntity != null) {
            String weiboId = activity.mUserEntity.weiboId;
            String fansUri = "weibo://t.qq.com/fans";
            // A null weiboId falls back to the plain fans URI with no acc parameter.
            if (weiboId != null) {
                fansUri = "weibo://t.qq.com/fans?acc=" + weiboId;
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(fansUri));
            intent.putExtra("nick", activity.mUserEntity.nickName);
            activity.startActivity(intent);
            // Opening the fans page clears the stored new-fans count and hides both red points, so
            // CacheCheckRunnable later reports 262.
            activity.mApp.postToWorker(new ClearCacheRunnable(this));
            activity.mHeaderView.hideRedPoint();
            activity.showOrHideParentRed(false);
        }
	}

	@Override
	public void onDestroy() {
		IntentUtils.openMyUserInfo(activity);
	}
	
}
