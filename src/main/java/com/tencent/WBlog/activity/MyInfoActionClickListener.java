/*
 * Click handler that hands the activity to IntentUtils.openFavorite on every click; it reads
 * nothing from the clicked view.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class MyInfoActionClickListener implements View.OnClickListener {

	final MyInfoActivityV6 activity;
	
	MyInfoActionClickListener(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public void onClick(View v) {
        IntentUtils.openFavorite(activity);
	}

}
