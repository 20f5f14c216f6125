/*
 * Loops the float: each end event calls startDandelionFloat on the held view again, while start
 * and repeat events do nothing.
 */
package com.tencent.WBlog.blow;

import android.view.animation.Animation;

/**
 *  一次漂浮结束时蒲公英回到起点，接着再漂浮一次，直到动画被替换或清除
 */
class FloatEndListener implements Animation.AnimationListener{
	final DandelionAnimView view;

	FloatEndListener(DandelionAnimView v){
		view = v;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.startDandelionFloat();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
