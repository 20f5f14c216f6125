/*
 * Handles a three-item photo dialog for the button bar, each action using the bar's attachItem:
 * item 0 opens the photo slipper at position 0, item 1 starts the photo post task and item 2 opens
 * photo processing with code 8000.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;

class MicroBlogInputButtonBarMediaDialogListener implements DialogInterface.OnClickListener {
	final MicroBlogInputButtonBar owner;

	MicroBlogInputButtonBarMediaDialogListener(MicroBlogInputButtonBar bar) {
		owner = bar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This check runs before the switch, so while any video upload is running every item only
		// shows the toast.
		if (MicroblogAppInterface.getInstance().getPostMsgManager().hasVideoInUpload()) {
			WBlogUtils.showResToastIf(MicroblogAppInterface.getInstance()
					.getApplicationContext(), R.string.toast_video_uploading,
					true);
			return;
		}
		switch (which) {
		case 0:
			IntentUtils.openPhotoSlipper(owner.getContext(), 0,
					owner.attachItem);
			return;
		case 1:
			IntentUtils.startPhotoPostTask(owner.getContext(), owner.attachItem);
			return;
		case 2:
			IntentUtils.openPhotoProcess(owner.getContext(), 8000,
					owner.attachItem);
			return;
		default:
			return;
		}
	}
}
