/*
 * Relays the start of a view animation to the dandelion view's listener, when one is set, so that
 * listener's animation begins with it; end and repeat events are ignored.
 */
package com.tencent.WBlog.blow;

import android.view.animation.Animation;

/**
 *  监听蒲公英动画开始的事件
 *
 */
class DandelionAnimListener implements Animation.AnimationListener{
	final DandelionAnimView  view;
	
	DandelionAnimListener(DandelionAnimView v){
		view = v;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		if(view.listener != null){
			view.listener.startAnimation();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
