/*
 * Click handler that reports the click and opens a fixed help page URL in the browser, using the
 * owning activity's context.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

class BurstHelpClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		StatReporter.reportClick(390, 5097);
		IntentUtils.openUrlInBrowser(activity.mContext,
				"http://static.example/microblog/copage/bursthelp4ad.html");
	}
	
	final DisclosePlatformActivity activity;
	
	BurstHelpClickListener(DisclosePlatformActivity activity) {
		this.activity = activity;
	}
}
