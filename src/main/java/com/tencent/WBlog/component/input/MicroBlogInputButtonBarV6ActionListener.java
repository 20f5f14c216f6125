/*
 * Handles a two-item dialog for the V6 bar: item 0 calls openVideo, item 1 shows the video picker,
 * and other indexes are ignored.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class MicroBlogInputButtonBarV6ActionListener implements DialogInterface.OnClickListener {
	final MicroBlogInputButtonBarV6 owner;

	MicroBlogInputButtonBarV6ActionListener(MicroBlogInputButtonBarV6 v) {
		owner = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.openVideo();
			return;
		case 1:
			owner.showVideoPicker();
			return;
		default:
			return;
		}
	}
}
