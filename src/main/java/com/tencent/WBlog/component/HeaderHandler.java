/*
 * Handler for MicroBlogHeaderHome that shows one of its two red dots when message 256 arrives,
 * choosing the dot by arg1.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class HeaderHandler extends Handler {
    final MicroBlogHeaderHome owner;

    HeaderHandler(MicroBlogHeaderHome owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // 256: update the red dots; the two dots are exclusive.
        if (msg.what == 256) {
            // arg1 of 1 shows recRedDot and 2 shows myRedDot; any other arg1, or any other what,
            // leaves both dots as they are.
            if (msg.arg1 == 1) {
                owner.recRedDot.setVisibility(View.VISIBLE);
                owner.myRedDot.setVisibility(View.GONE);
            } else if (msg.arg1 == 2) {
                owner.recRedDot.setVisibility(View.GONE);
                owner.myRedDot.setVisibility(View.VISIBLE);
            }
        }
    }
}
