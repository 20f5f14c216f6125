/*
 * Runnable that sets the emoticon view's area as the slash block area of ConversationActivityV6,
 * using the view's location from ViewUtils and its current size.
 */
package com.tencent.WBlog.activity;

import android.graphics.Rect;

import com.tencent.WBlog.utils.ViewUtils;

class UpdateSlashBlockRunnable implements Runnable {

	@Override
	public void run() {
		int[] loc = new int[2];
		ViewUtils.computeLocationInParent(activity.mEmoView, null, loc);
		// For example, a location of (0, 800) with a size of 720x400 gives the rectangle (0, 800,
		// 720, 1200).
		Rect rect = new Rect(loc[0], loc[1], loc[0] + activity.mEmoView.getWidth(), loc[1]
				+ activity.mEmoView.getHeight());
		activity.setSlashBlockArea(rect);
	}

	final ConversationActivityV6 activity;
	
	UpdateSlashBlockRunnable(ConversationActivityV6 activity) {
		this.activity = activity;
	}
	
	
}
