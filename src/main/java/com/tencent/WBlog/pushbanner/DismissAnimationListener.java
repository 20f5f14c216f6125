/*
 * After the dismiss animation ends, hides the banner view, removes it with removeViewInLayout
 * (which requests no layout pass), hides the container, and then asks the root view to lay out and
 * redraw.
 */
package com.tencent.WBlog.pushbanner;

import android.view.View;
import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
	
	final BannerLayout container;
	final View view;
	
	DismissAnimationListener(BannerLayout container, View view) {
		
		this.container = container;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		view.setVisibility(View.GONE);
		container.removeViewInLayout(view);
		container.setVisibility(View.GONE);
		container.getRootView().requestLayout();
		container.getRootView().invalidate();
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
