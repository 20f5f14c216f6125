/*
 * Handles a two-item dialog for the image area: item 0 plays the video, item 1 clears it, and
 * other indexes are ignored.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class NewInputImgAreaDialogListener implements DialogInterface.OnClickListener {
	final NewInputImgAreaV6 owner;

	NewInputImgAreaDialogListener(NewInputImgAreaV6 imgArea) {
		this.owner = imgArea;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			this.owner.playVideo();
			return;
		case 1:
			this.owner.clearVideo();
			return;
		default:
			return;
		}
	}
}
