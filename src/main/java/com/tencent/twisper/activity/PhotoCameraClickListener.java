/*
 * Click handler on the photo source screen. It opens the write screen with the camera as the photo
 * source, then finishes the source screen so that back skips it.
 */
package com.tencent.twisper.activity;

import android.content.Intent;
import android.view.View;

/**
 * Writes a whisper on a photo taken now.
 */
class PhotoCameraClickListener implements View.OnClickListener {
    final TWWritePhotoSelectActivity activity;

    PhotoCameraClickListener(TWWritePhotoSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, TWWriteActivity.class);
        intent.putExtra(TWWriteActivity.EXTRA_PHOTO_SOURCE, TWWriteActivity.PHOTO_SOURCE_CAMERA);
        activity.startActivity(intent);
        activity.finish();
    }
}
