/*
 * Launches either the camera's video capture or a video content picker, chosen by the "GETVIDEO"
 * intent extra. It then returns the chosen video's intent to its caller with RESULT_OK, or returns
 * RESULT_CANCELED when the pick fails or is cancelled.
 */
package com.tencent.WBlog.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DisplayConfig;

public class VideoSelectActivity extends BaseActivity {

	private final int RESULT_CAMERAVIDEO = 1;

	private final int RESULT_FOLDER = 2;

	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is recreated, the earlier request is still pending and its result
		// arrives in onActivityResult, so the picker is not launched a second time.
		if (savedInstanceState != null) {
			type = savedInstanceState.getString("type");
			return;
		} else {
			type = getIntent().getExtras().getString("GETVIDEO");
		}

		if ("shot".equals(type)) {
			try {
				Intent intent2 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				if(DisplayConfig.supportsRichMedia) {
					// MediaStore EXTRA_VIDEO_QUALITY uses 1 for high quality and 0 for low
					// quality.
					intent2.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				} else {
					intent2.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				}
				// FLAG_ACTIVITY_NO_USER_ACTION suppresses the onUserLeaveHint callback on this
				// activity while the camera opens.
				intent2.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivityForResult(intent2, RESULT_CAMERAVIDEO);
			} catch (ActivityNotFoundException e) {
				DebugLog.logDebug(TAG, e.toString());
			}
		} else if ("folder".equals(type)) {
			Intent intent = new Intent();
			intent.setType("video/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Any other "GETVIDEO" value launches nothing and leaves this activity open.
			startActivityForResult(intent, RESULT_FOLDER);
		}
	}

	@Override
	protected boolean needCheckLogin() {
		return false;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful result with an unknown request code is ignored. Any result other than
		// RESULT_OK cancels and finishes the activity.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_CAMERAVIDEO:
				getVideoSuccess(data);
				break;
			case RESULT_FOLDER:
				getVideoSuccess(data);
			}
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	private void getVideoSuccess(Intent data) {
		// Without a returned URI, the result is cancelled and the activity finishes.
		if(data != null && data.getData() != null) {
			data.getData();
			// The caller gets back the picker's own intent, with the video URI as its data.
			setResult(RESULT_OK, data);
			finish();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
