package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DeviceInfo;

class FeatureGuideLongClickListener implements View.OnLongClickListener {

	final MyInfoActivityV6 activity;
	
	FeatureGuideLongClickListener(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// The whole guide (first-run and new-feature pages), as WBlogUtils builds it: the guide
		// shows the pages its "res" extra names, and none without it.
		WBlogUtils.showNewFeatureGuideForResult(activity, 0, DeviceInfo.getVersionCode(), false);
		// Returning true consumes the long click, so no click follows it.
		return true;
	}
}
