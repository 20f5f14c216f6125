/*
 * Empties the banner layout of all its child views and hides it when the animation it listens to
 * ends; start and repeat events do nothing.
 */
package com.tencent.WBlog.pushbanner;

import android.view.View;
import android.view.animation.Animation;

class BannerClearListener implements Animation.AnimationListener {
	final BannerLayout banner;
	
	BannerClearListener(BannerLayout banner) {
		this.banner = banner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
        banner.removeAllViews();
        banner.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
