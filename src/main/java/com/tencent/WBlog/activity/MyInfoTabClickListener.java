/*
 * Click handler that calls IntentUtils.openDraft with the activity and 0, ignoring the clicked
 * view.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class MyInfoTabClickListener implements View.OnClickListener {

	final MyInfoActivityV6 activity;
	
	MyInfoTabClickListener(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public void onClick(View v) {
		IntentUtils.openDraft(activity, 0);
	}

}
