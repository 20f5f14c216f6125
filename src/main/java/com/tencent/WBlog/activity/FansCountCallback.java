/*
 * Shows the red point for a positive new-follower count and reloads account info when it changes.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.NewNumData;

class FansCountCallback extends MsgCallbackAdapter {
	
	final MyInfoActivityV6 activity;
	
	FansCountCallback(MyInfoActivityV6 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onModelFResult(int seq, boolean success, NewNumData data) {
		if ( (data == null) || (data.newFollowerAmount <= 0)) {
			return;
		}
		activity.mHeaderView.showRedPoint();
		// oldNum 0 means none seen yet, so the first count reloads; after that, 3 then 3 skips and
		// 3 then 5 reloads.
		if (activity.oldNum == 0) {
			activity.oldNum = data.newFollowerAmount;
			activity.getAccountInfo();
		} else {
			if (data.newFollowerAmount != activity.oldNum) {
				activity.getAccountInfo();
			}
			activity.oldNum = data.newFollowerAmount;
		}
	}
}
