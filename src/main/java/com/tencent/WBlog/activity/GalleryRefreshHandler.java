package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Frees the pictures of the paused gallery for any message, whatever its what value.
 */
class GalleryRefreshHandler extends Handler {

    final ChannelGalleryActivity activity;

    GalleryRefreshHandler(ChannelGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.gallery.resetStates();
    }
}
