package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the gallery for any message, whatever its what value.
 */
class GalleryRefreshHandler extends Handler {

    final ChannelGalleryActivity activity;

    GalleryRefreshHandler(ChannelGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.gallery.refresh();
    }
}
