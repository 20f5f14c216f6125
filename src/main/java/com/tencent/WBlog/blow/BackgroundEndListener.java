/*
 * Start and repeat events are ignored; only the end asks the held view to redraw.
 */
package com.tencent.WBlog.blow;

import android.view.animation.Animation;

/**
 *  背景滑动结束：再绘制一次，让背景停在滑动的终点
 */
class BackgroundEndListener implements Animation.AnimationListener{
	final DandelionAnimView view;

	BackgroundEndListener(DandelionAnimView v){
		view = v;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// invalidate only schedules a draw on the next pass.
		view.invalidate();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
