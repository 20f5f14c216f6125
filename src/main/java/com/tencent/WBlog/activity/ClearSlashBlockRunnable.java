/*
 * Runnable that resets the slash block area of ConversationActivityV6 to an empty rectangle.
 */
package com.tencent.WBlog.activity;

import android.graphics.Rect;

import com.tencent.WBlog.utils.ViewUtils;

class ClearSlashBlockRunnable implements Runnable {

	@Override
	public void run() {
		int[] loc = new int[2];
		ViewUtils.computeLocationInParent(activity.mEmoView, null, loc);
		// An all-zero rectangle, so the block area has no width or height.
		Rect rect = new Rect(0, 0, 0, 0);
		activity.setSlashBlockArea(rect);
	}

	final ConversationActivityV6 activity;
	
	ClearSlashBlockRunnable(ConversationActivityV6 activity) {
		this.activity = activity;
	}
	
}
