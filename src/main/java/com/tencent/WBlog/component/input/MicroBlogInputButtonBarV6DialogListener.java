/*
 * Handles a dialog for the V6 bar whose only active item, index 0, shows the photo picker; other
 * indexes do nothing.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class MicroBlogInputButtonBarV6DialogListener implements DialogInterface.OnClickListener {
	final MicroBlogInputButtonBarV6 owner;

	MicroBlogInputButtonBarV6DialogListener(MicroBlogInputButtonBarV6 v) {
		owner = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.showPhotoPicker();
			return;
		default:
			return;
		}
	}
}
