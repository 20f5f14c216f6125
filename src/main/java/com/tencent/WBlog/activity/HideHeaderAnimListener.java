package com.tencent.WBlog.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Runs on the header itself while it slides up; the show path makes it visible again before its
 * slide down.
 */
class HideHeaderAnimListener
	implements Animation.AnimationListener
{
	final PublishMsgListActivity activity;

	HideHeaderAnimListener(PublishMsgListActivity publishMsgListActivity)
	{
		this.activity = publishMsgListActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		this.activity.mHeader.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}
}
