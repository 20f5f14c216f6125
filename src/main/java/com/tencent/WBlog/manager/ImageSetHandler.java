/*
 * Bound by RemoteResourceManager to the main looper, it puts the bitmap of an ImageRequest sent as
 * message 256 into that request's view.
 */
package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ImageSetHandler extends Handler {
    final RemoteResourceManager manager;

    ImageSetHandler(RemoteResourceManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 256) {
            ImageRequest req = (ImageRequest) msg.obj;
            // Missing or recycled bitmaps are skipped; clearing targetView makes a repeated
            // message for the same request a no-op.
            if (req.targetView != null && req.bitmap != null && !req.bitmap.isRecycled()) {
                req.targetView.setImageBitmap(req.bitmap);
                req.targetView = null;
            }
        }
    }
}
