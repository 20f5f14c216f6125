/*
 * Start and repeat are ignored; the end calls startDandelionFloat on the held view, the same call
 * FloatEndListener makes after each float.
 */
package com.tencent.WBlog.blow;

import android.view.animation.Animation;

/**
 *  蒲公英上升结束：从上升的终点开始漂浮
 */
class DandelionEndListener implements Animation.AnimationListener{
	final DandelionAnimView view;

	DandelionEndListener(DandelionAnimView v){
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
