/*
 * Handler that resets the HotAlbumActivity gallery's states for every message it receives,
 * whatever its what code.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class HotAlbumHandler extends Handler {
    final HotAlbumActivity activity;

    HotAlbumHandler(HotAlbumActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.gallery.resetStates();
    }
}
