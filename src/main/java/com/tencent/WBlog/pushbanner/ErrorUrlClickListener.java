/*
 * On click, forwards to a URL fixed at construction, using the notify banner's context;
 * NotifyBanner builds that URL from an error code.
 */
package com.tencent.WBlog.pushbanner;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class ErrorUrlClickListener implements View.OnClickListener {
	final NotifyBanner banner;
	final String url;
	
	ErrorUrlClickListener(NotifyBanner banner, String url) {
		this.banner = banner;
		this.url = url;
	}
	
    @Override
    public void onClick(View v) {
        IntentUtils.forward(banner.context, url);
    }
}
