/*
 * On message 0x1, makes the activity load the images waiting in its queue. The scroll listener
 * posts this 100 ms after scrolling stops.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class PicMultiSelectLoadHandler extends Handler {
    final PicMultiSelectActivity activity;

    PicMultiSelectLoadHandler(PicMultiSelectActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0x1:
            activity.loadQueueImage();
            return;
        }
    }
}
