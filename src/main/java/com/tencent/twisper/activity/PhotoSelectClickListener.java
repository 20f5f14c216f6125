/*
 * Click handler on the photo source screen. The write screen starts with the gallery as the photo
 * source, and the source screen finishes so it drops out of the back stack.
 */
package com.tencent.twisper.activity;

import android.content.Intent;
import android.view.View;

/**
 * Writes a whisper on a picture from the gallery.
 */
class PhotoSelectClickListener implements View.OnClickListener {
    final TWWritePhotoSelectActivity activity;

    PhotoSelectClickListener(TWWritePhotoSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, TWWriteActivity.class);
        intent.putExtra(TWWriteActivity.EXTRA_PHOTO_SOURCE, TWWriteActivity.PHOTO_SOURCE_GALLERY);
        activity.startActivity(intent);
        activity.finish();
    }
}
