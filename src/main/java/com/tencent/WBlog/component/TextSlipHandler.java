/*
 * Handler for a text slipper's messages: what 0 reports the slipper's current index to its
 * listener, 1 starts its fade-out, 2 clears its fading flag, and other values do nothing.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

class TextSlipHandler extends Handler {
    final TextSlipper slipper;

    TextSlipHandler(TextSlipper slipper) {
        this.slipper = slipper;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                this.slipper.listener.onSlipTo(this.slipper.currentIndex);
                break;
            case 1:
                this.slipper.startFadeOut();
                break;
            case 2:
                this.slipper.fading = false;
            default:
        }
    }
}
