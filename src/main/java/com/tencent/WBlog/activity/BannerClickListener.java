/*
 * Click handler for the disclose banner that reports the click, then opens the activity's banner
 * jump URL in a browser.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

class BannerClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		StatReporter.reportClick(390, 5093);

		// Nothing opens when the URL is null or empty, as it is after BannerDismissClickListener
		// clears it.
		if (activity.mBannerJumpUrl != null && activity.mBannerJumpUrl.length() > 0) {
			IntentUtils.openUrlInBrowser(activity.mContext, activity.mBannerJumpUrl);
		}
	}

	final DisclosePlatformActivity activity;
	
	BannerClickListener(DisclosePlatformActivity activity) {
		this.activity = activity;
	}
}
