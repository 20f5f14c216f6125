/*
 * When an animation ends, hides the given child, takes it out of the banner layout and hides the
 * layout.
 */
package com.tencent.WBlog.pushbanner;

import android.view.View;
import android.view.animation.Animation;

class ViewHideListener implements Animation.AnimationListener {
	final BannerLayout banner;
	final View view;
	
	ViewHideListener(BannerLayout banner, View view) {
		this.banner = banner;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        banner.removeViewInLayout(view);
        banner.setVisibility(View.GONE);
		// removeViewInLayout does not request a layout pass itself, so the root view is asked to
		// relayout and redraw explicitly.
		banner.getRootView().requestLayout();
		banner.getRootView().invalidate();
	}
}
