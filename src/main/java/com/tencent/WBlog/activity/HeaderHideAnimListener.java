package com.tencent.WBlog.activity;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Counterpart to the show listener: shrinks the blank header as the header slides away.
 */
class HeaderHideAnimListener
	implements Animation.AnimationListener
{
	final PublishMsgListActivity activity;

	HeaderHideAnimListener(PublishMsgListActivity paramPublishMsgListActivity)
	{
		this.activity = paramPublishMsgListActivity;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation)
	{
		this.activity.mHeaderStatus.shown = false;
		this.activity.mHeaderStatus.busy = false;
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation)
	{
	}

	@Override
	public void onAnimationStart(Animation paramAnimation)
	{
		ViewGroup.LayoutParams localLayoutParams = this.activity.mListBlankHeader.getLayoutParams();
		// Only mExtraContent's height stays reserved above the list after hiding.
		localLayoutParams.height = this.activity.mExtraContent.getHeight();
		this.activity.mListBlankHeader.setLayoutParams(localLayoutParams);
	}
}
