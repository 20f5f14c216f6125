/*
 * Handler for the bucket list activity. A message with what 1 makes the activity load its images,
 * and all other codes are dropped.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 显示缩略图的handler
 */
class PicBucketHandler extends Handler {
    final PicBucketListActivity activity;

    PicBucketHandler(PicBucketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.loadImage();
            break;
        default:
            break;
        }
    }
}
