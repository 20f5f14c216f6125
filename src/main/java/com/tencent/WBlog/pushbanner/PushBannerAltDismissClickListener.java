/*
 * Click listener that calls the push banner's onBannerClick, the same as
 * PushBannerDismissClickListener does.
 */
package com.tencent.WBlog.pushbanner;

import android.view.View;

class PushBannerAltDismissClickListener implements View.OnClickListener {
	final PushBanner banner;
	
	PushBannerAltDismissClickListener(PushBanner banner) {
		this.banner = banner;
	}
	
	@Override
	public void onClick(View v) {
		banner.onBannerClick();
	}
}
