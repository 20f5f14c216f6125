/*
 * Undoes a user channel: its name leaves userItemNameMap and the section's copy becomes selectable
 * again. MoveAnim then carries the image to the section cell at targetIndexInSection. position is
 * the user grid index that the animation listener removes when the move ends.
 */
package com.tencent.WBlog.subscription;

import android.view.View;
import android.widget.ImageView;

import com.tencent.WBlog.model.ChannelItem;
import com.tencent.WBlog.subscription.view.OtherGridView;

/**
 * Moves a channel tapped in the user's grid back to its place in its section; the user's cell is
 * removed when the move ends.
 */
class DelayedChannelMoveTask implements Runnable {
	final ChannelActivity owner;
	final int targetSection;
	final int targetIndexInSection;
	final ImageView moveImageView;
	final int[] startLocation;
	final ChannelItem item;
	final int position;
	final String keyName;

	DelayedChannelMoveTask(ChannelActivity owner, int targetSection, int targetIndexInSection, ImageView moveImageView,
			int[] startLocation, ChannelItem item, int position, String keyName) {
		this.owner = owner;
		this.targetSection = targetSection;
		this.targetIndexInSection = targetIndexInSection;
		this.moveImageView = moveImageView;
		this.startLocation = startLocation;
		this.item = item;
		this.position = position;
		this.keyName = keyName;
	}

	@Override
	public void run() {
		OtherGridView grid = owner.otherGridViewArray[targetSection];
		int[] endLocation = new int[2];
		// Grid children count from the first visible cell; an off-screen target yields null, and
		// the move then ends at window point 0,0.
		View target = grid.getChildAt(targetIndexInSection - grid.getFirstVisiblePosition());
		if (target != null) {
			target.getLocationInWindow(endLocation);
		}
		owner.userItemNameMap.remove(keyName);
		owner.otherAdapterArray[targetSection].getChannelItem(targetIndexInSection).selectable = true;
		// isMove stays set until the animation listener's onAnimationEnd clears it.
		owner.isMove = true;
		owner.MoveAnim(moveImageView, startLocation, endLocation, item, grid, position);
	}
}
