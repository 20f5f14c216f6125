package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class FeatureGuideLongClickListener implements View.OnLongClickListener {

	final MyInfoActivityV6 activity;
	
	FeatureGuideLongClickListener(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent(activity, NewUserGuideActivity.class);
		activity.startActivity(intent);
		// Returning true consumes the long click, so no click follows it.
		return true;
	}
}
