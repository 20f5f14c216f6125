/*
 * Handles a four-item media source dialog for the button bar: items 0 and 1 start the photo post
 * task or photo processing with code 8000 for attachItem, and items 2 and 3 capture or pick a
 * video.
 */
package com.tencent.WBlog.component.input;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;

class MicroBlogInputButtonBarSourceDialogListener implements DialogInterface.OnClickListener {
	final MicroBlogInputButtonBar owner;

	MicroBlogInputButtonBarSourceDialogListener(MicroBlogInputButtonBar bar) {
		owner = bar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This check comes before the switch, so during a video upload no item acts, photo items
		// included.
		if (MicroblogAppInterface.getInstance().getPostMsgManager().hasVideoInUpload()) {
			WBlogUtils.showResToastIf(MicroblogAppInterface.getInstance()
					.getApplicationContext(), R.string.toast_video_uploading,
					true);
			return;
		}
		switch (which) {
		case 0:
			IntentUtils.startPhotoPostTask(owner.getContext(), owner.attachItem);
			return;
		case 1:
			IntentUtils.openPhotoProcess(owner.getContext(), 8000,
					owner.attachItem);
			return;
		case 2:
			// Both video items cast the owner's context to Activity, so the bar must live inside
			// an Activity.
			MessageOpener.captureVideo((Activity) owner.getContext());
			return;
		case 3:
			MessageOpener.pickVideo((Activity) owner.getContext());
			return;
		default:
			return;
		}
	}
}
