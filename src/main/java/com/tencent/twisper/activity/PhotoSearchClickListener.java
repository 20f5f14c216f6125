/*
 * Click handler on the photo source screen. It starts the write screen with PHOTO_SOURCE_NETWORK
 * in its extras, then finishes itself, so back from the write screen does not land here.
 */
package com.tencent.twisper.activity;

import android.content.Intent;
import android.view.View;

/**
 * Writes a whisper on a picture found on the web.
 */
class PhotoSearchClickListener implements View.OnClickListener {
    final TWWritePhotoSelectActivity activity;

    PhotoSearchClickListener(TWWritePhotoSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, TWWriteActivity.class);
        intent.putExtra(TWWriteActivity.EXTRA_PHOTO_SOURCE, TWWriteActivity.PHOTO_SOURCE_NETWORK);
        activity.startActivity(intent);
        activity.finish();
    }
}
