/*
 * Closes the first-use disclose hint by storing false for the first-disclose-tips preference and
 * then hiding the hint layout.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class BannerCloseClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		activity.mApp.getPreferenceStore().setFirstDiscloseTips(false);
		activity.mHintLayout.setVisibility(View.GONE);
	}

	final DisclosePlatformActivity activity;
	BannerCloseClickListener(DisclosePlatformActivity activity) {
		this.activity = activity;
	}
	
}
