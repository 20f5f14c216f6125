/*
 * Retry action of the blank view: it shows the loading state, asks again for the user info of
 * mAccount.id and adds the new request id to seqSet.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.ActionCallback;
import com.tencent.wbengine.MissionRequests;

class BlankRetryListener extends ActionCallback {

	final MyInfoEditActivity activity;

	BlankRetryListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.mBlankView.showLoading();
		int req = MissionRequests.getInstance().getUserInfo(activity.mAccount.id);
		activity.seqSet.add(req);
	}
}
