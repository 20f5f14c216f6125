/*
 * Animation callbacks for hiding the header of PublishMsgListActivity, working on the same
 * HeaderStatus object as HeaderShowAnimListener.
 */
package com.tencent.WBlog.activity;

import android.view.ViewGroup;
import android.view.animation.Animation;

class HeaderHideAnimListener
	implements Animation.AnimationListener
{
	final PublishMsgListActivity activity;

	HeaderHideAnimListener(PublishMsgListActivity publishMsgListActivity)
	{
		this.activity = publishMsgListActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Both flags are written only after the animation ends, so during the animation the status
		// still reads as shown and busy.
		this.activity.mHeaderStatus.shown = false;
		this.activity.mHeaderStatus.busy = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	/**
	 * At the start of the hide animation, the blank list header takes the height of the extra
	 * content, so the list keeps that space while the header slides away.
	 */
	@Override
	public void onAnimationStart(Animation animation)
	{
		ViewGroup.LayoutParams layoutParams = this.activity.mListBlankHeader.getLayoutParams();
		layoutParams.height = this.activity.mExtraContent.getHeight();
		this.activity.mListBlankHeader.setLayoutParams(layoutParams);
	}
}
