/*
 * Makes the button bar's media panel visible; the click listener posts it 200 ms after hiding the
 * soft keyboard.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class ShowMediaPanelRunnable implements Runnable {
	final MicroBlogInputButtonBarClickListener owner;

	ShowMediaPanelRunnable(MicroBlogInputButtonBarClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		this.owner.owner.mediaBox.setVisibility(View.VISIBLE);
	}
}
