/*
 * Opens the work editor from mContext with no company data, mode 2 and request code 261, without
 * an isSelf check.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class WorkAddListener implements View.OnClickListener {

	WorkAddListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	final MyInfoEditActivity activity;

	@Override
	public void onClick(View v) {
		IntentUtils.openWork(activity.mContext, null, 2, 261);
	}
}
