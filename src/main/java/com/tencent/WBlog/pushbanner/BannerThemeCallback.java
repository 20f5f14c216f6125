/*
 * Forwards any string result to the layout's onSkinChanged; the string itself is ignored.
 */
package com.tencent.WBlog.pushbanner;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class BannerThemeCallback extends StringCallbackAdapter {
	final BannerLayout banner;

	BannerThemeCallback(BannerLayout banner) {
		this.banner = banner;
	}

	@Override
	public void onStringResult(String skin) {
		banner.onSkinChanged();
	}
}
