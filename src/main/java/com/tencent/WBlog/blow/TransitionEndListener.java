/*
 * Ignores start and repeat; at the end it calls reset on the view's listener field.
 */
package com.tencent.WBlog.blow;

import android.view.animation.Animation;

/**
 *  过场动画结束：通知控制者整个吹蒲公英的过程已经完成
 */
class TransitionEndListener implements Animation.AnimationListener{
	final DandelionAnimView view;

	TransitionEndListener(DandelionAnimView v){
		view = v;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The listener may be unset, in which case the end passes silently.
		if(view.listener != null){
			view.listener.reset();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
