package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.BlankRetryCallback;
import com.tencent.wbengine.WbEngine;

/**
 * Retry action for the blank view. It shows loading and then queries the user info again.
 */
class BlankRetryListener extends BlankRetryCallback {

	final MyInfoEditActivity activity;

	BlankRetryListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.mBlankView.showLoading();
		int req = WbEngine.getInstance().queryUserInfo(activity.mAccount.id);
		// Each retry adds its new req to seqSet.
		activity.seqSet.add(req);
	}
}
