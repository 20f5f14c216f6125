/*
 * Click listener that calls the push banner's onCloseClick; it acts the same as
 * PushBannerAltActionClickListener.
 */
package com.tencent.WBlog.pushbanner;

import android.view.View;

class PushBannerActionClickListener implements View.OnClickListener {
	final PushBanner banner;
	
	PushBannerActionClickListener(PushBanner banner) {
		this.banner = banner;
	}
	
    @Override
    public void onClick(View v) {
        banner.onCloseClick();
    }
}
