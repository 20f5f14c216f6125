/*
 * Runs after a channel in a section is picked. It marks the section's copy as taken and files the
 * name under keyName in userItemNameMap. It then animates the tapped image to the user's last
 * channel.
 */
package com.tencent.WBlog.subscription;

import android.view.View;
import android.widget.ImageView;

import com.tencent.WBlog.model.ChannelItem;

/**
 * Moves a channel tapped in a section to the end of the user's grid, where it was added hidden;
 * it shows when the move ends.
 */
class ChannelUserMoveTask implements Runnable {
	final ChannelActivity owner;
	final ImageView moveImageView;
	final int[] startLocation;
	final ChannelItem item;
	final int targetSection;
	final int targetIndexInSection;
	final String keyName;

	ChannelUserMoveTask(ChannelActivity owner, ImageView moveImageView, int[] startLocation, ChannelItem item,
			int targetSection, int targetIndexInSection, String keyName) {
		this.owner = owner;
		this.moveImageView = moveImageView;
		this.startLocation = startLocation;
		this.item = item;
		this.targetSection = targetSection;
		this.targetIndexInSection = targetIndexInSection;
		this.keyName = keyName;
	}

	@Override
	public void run() {
		owner.otherAdapterArray[targetSection].getChannelItem(targetIndexInSection).selectable = false;
		owner.otherAdapterArray[targetSection].notifyDataSetChanged();
		owner.userItemNameMap.put(keyName, item.name);
		// DragAdapter counts one blank cell after the channels, so the last channel sits at
		// getCount() - 2; with 5 channels the count is 6 and the position is 4.
		int position = owner.userAdapter.getCount() - 2;
		int[] endLocation = new int[2];
		// Child views are indexed from the first visible cell; if the target is scrolled off,
		// getChildAt returns null and endLocation stays 0,0.
		View target = owner.userGridView.getChildAt(position - owner.userGridView.getFirstVisiblePosition());
		if (target != null) {
			target.getLocationInWindow(endLocation);
		}
		owner.isMove = true;
		owner.MoveAnim(moveImageView, startLocation, endLocation, item, owner.userGridView, position);
	}
}
