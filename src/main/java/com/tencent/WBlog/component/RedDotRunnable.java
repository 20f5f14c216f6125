package com.tencent.WBlog.component;

import android.os.Message;

/**
 * Runs on the worker: reads the home tab order and asks the header's handler (message 256) to
 * show the dot on the tab that holds the own timeline.
 */
class RedDotRunnable implements Runnable {
    final MicroBlogHeaderHome owner;

    RedDotRunnable(MicroBlogHeaderHome owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 256;
        // arg1 1 shows recRedDot and 2 shows myRedDot.
        msg.arg1 = owner.app.getPreferenceStore().isHomePageTabIndexChanged() ? 1 : 2;
        owner.handler.sendMessage(msg);
    }
}
