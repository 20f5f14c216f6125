/*
 * Handles a two-item dialog on the button bar: item 0 plays the video, item 1 runs
 * sendVideoMessage, and any other index does nothing.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class MicroBlogInputButtonBarDialogListener implements DialogInterface.OnClickListener {
	final MicroBlogInputButtonBar owner;

	MicroBlogInputButtonBarDialogListener(MicroBlogInputButtonBar bar) {
		owner = bar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.playVideo();
			return;
		case 1:
			owner.sendVideoMessage();
			return;
		default:
			return;
		}
	}
}
