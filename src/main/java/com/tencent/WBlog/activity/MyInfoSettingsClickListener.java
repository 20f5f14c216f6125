/*
 * Click handler that passes the activity to IntentUtils.openSettings each time; the clicked view
 * is not used.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class MyInfoSettingsClickListener implements View.OnClickListener {

	final MyInfoActivityV6 activity;
	
	MyInfoSettingsClickListener(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public void onClick(View v) {
		IntentUtils.openSettings(activity);
	}

}
