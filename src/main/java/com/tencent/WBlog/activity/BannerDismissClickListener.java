/*
 * Dismisses the disclose banner: it reports the click, hides the banner view, stores the jump URL
 * as closed in preferences and clears both banner URLs.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class BannerDismissClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		StatReporter.reportClick(390, 5094);
		activity.mBannerRootView.setVisibility(View.GONE);
		// This must run before the fields are cleared below, because it stores the current jump
		// URL.
		activity.mApp.getPreferenceStore().setCloseDiscloseBanner(activity.mBannerJumpUrl);
		activity.mBannerImgUrl = null;
		activity.mBannerJumpUrl = null;
	}
	
	final DisclosePlatformActivity activity;
	BannerDismissClickListener(DisclosePlatformActivity activity) {
		this.activity = activity;
	}
}
