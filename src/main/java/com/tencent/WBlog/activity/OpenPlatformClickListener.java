/*
 * Click handler on the topic screen that reports the click and starts DisclosePlatformActivity
 * through an explicit Intent built on the activity's mContext.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class OpenPlatformClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		StatReporter.reportClick(390, 5082);
		Intent intent = new Intent(activity.mContext, DisclosePlatformActivity.class);
		activity.mContext.startActivity(intent);
	}
	
	final DiscloseTopicAllMsgActivity activity;
	
	OpenPlatformClickListener(DiscloseTopicAllMsgActivity activity) {
		this.activity = activity;
	}
}
