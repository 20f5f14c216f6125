/*
 * Handles the avatar dialog's actions: view the big picture, or get a new photo from one of two
 * sources through startGetPhoto.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;

import com.tencent.WBlog.activity.dialog.ActionCallback;
import com.tencent.WBlog.activity.imageprocess.PhotoProcessActivity;
import com.tencent.WBlog.utils.DebugLog;

class CDialogListener extends ActionCallback {

	final MyInfoEditActivity activity;

	CDialogListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBigPictureClicked() {
		// The big picture opens only when a face URL exists, 200 ms later on the main thread; the
		// log line below runs in either case.
		if (activity.mAccount != null && !TextUtils.isEmpty(activity.mAccount.faceUrl))
			activity.mApp.postToMainDelayed(new ShowBigPicRunnable(this), 200);
		DebugLog.logDebug("MyInfoEditActivity", "[showCDialog] btnScanBigPic");
	}

	@Override
	public void onPhotoClicked() {
		activity.startGetPhoto(8008);
	}

	@Override
	public void onCameraClicked() {
		activity.startGetPhoto(PhotoProcessActivity.ACTION_GET_CAMERA);
	}
}
