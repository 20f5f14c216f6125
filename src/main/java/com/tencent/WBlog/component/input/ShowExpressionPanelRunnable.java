/*
 * Makes the button bar's expression panel visible; the click listener posts it 200 ms after hiding
 * the soft keyboard.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class ShowExpressionPanelRunnable implements Runnable {
	final MicroBlogInputButtonBarClickListener owner;

	ShowExpressionPanelRunnable(MicroBlogInputButtonBarClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		this.owner.owner.emoView.setVisibility(View.VISIBLE);
	}
}
