/*
 * Only the end event is handled.
 */
package com.tencent.WBlog.blow;

import android.view.animation.Animation;

/**
 *  失败动画结束：在界面线程上停止动画并把画面恢复到初始状态
 */
class DandelionAnimTask implements Animation.AnimationListener{
	final DandelionAnimView view;

	DandelionAnimTask(DandelionAnimView v){
		view = v;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posted to the view's queue, so the reset runs after this animation callback returns, not
		// inside it.
		view.post(new DandelionAnimRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
