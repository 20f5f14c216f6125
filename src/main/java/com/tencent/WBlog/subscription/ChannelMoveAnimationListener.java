package com.tencent.WBlog.subscription;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * Ends a channel move: the moving copy and its overlay go, and the grid it went to shows the
 * channel (the user's grid) or takes it back (a section, the user's cell at position removed).
 */
class ChannelMoveAnimationListener implements Animation.AnimationListener {
	final ChannelActivity owner;
	final ViewGroup moveViewGroup;
	final View moveView;
	final GridView gridView;
	final int position;

	ChannelMoveAnimationListener(ChannelActivity owner, ViewGroup moveViewGroup, View moveView, GridView gridView, int position) {
		this.owner = owner;
		this.moveViewGroup = moveViewGroup;
		this.moveView = moveView;
		this.gridView = gridView;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.isMove = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		moveViewGroup.removeView(moveView);
		if (moveViewGroup.getParent() != null) {
			((ViewGroup) moveViewGroup.getParent()).removeView(moveViewGroup);
		}
		if (gridView == owner.userGridView) {
			owner.userAdapter.setItemVisible(true);
		} else {
			owner.userAdapter.removeItem(position);
			((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
		}
		owner.isMove = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
