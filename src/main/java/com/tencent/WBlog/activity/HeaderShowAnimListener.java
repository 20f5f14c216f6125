/*
 * Animation callbacks for showing the header of PublishMsgListActivity; together with
 * HeaderHideAnimListener they keep HeaderStatus in step with what is on screen.
 */
package com.tencent.WBlog.activity;

import android.view.ViewGroup;
import android.view.animation.Animation;

class HeaderShowAnimListener
	implements Animation.AnimationListener
{
	final PublishMsgListActivity activity;

	HeaderShowAnimListener(PublishMsgListActivity publishMsgListActivity)
	{
		this.activity = publishMsgListActivity;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation)
	{
		// The header is pinned at the top again at the end, because a view animation moves only
		// the drawing and not the laid-out position.
		this.activity.mHeaderLayout.layout(this.activity.mHeader.getLeft(), 0, this.activity.mHeader.getRight(), this.activity.mHeaderLayout.getHeight());
		this.activity.mHeaderStatus.shown = true;
		this.activity.mHeaderStatus.busy = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		// Before the animation runs, the blank list header grows to the header layout's height, so
		// the list content starts below the incoming header.
		ViewGroup.LayoutParams layoutParams = this.activity.mListBlankHeader.getLayoutParams();
		layoutParams.height = this.activity.mHeaderLayout.getHeight();
		this.activity.mListBlankHeader.setLayoutParams(layoutParams);
		// layout() places the header layout at y 0 between mHeader's left and right edges
		// directly, without waiting for a layout pass.
		this.activity.mHeaderLayout.layout(this.activity.mHeader.getLeft(), 0, this.activity.mHeader.getRight(), this.activity.mHeaderLayout.getHeight());
	}
}
