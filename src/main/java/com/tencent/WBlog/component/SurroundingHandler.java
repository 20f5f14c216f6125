/*
 * Drives the fade cycle of a SurroundingPeopleView from two message codes. Message 1 clears any
 * running animation, refreshes the view, fades it in and queues message 2 for 6000 ms later.
 * Message 2 fades the view out, and other codes are ignored.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

class SurroundingHandler extends Handler {
    final SurroundingPeopleView view;

    SurroundingHandler(SurroundingPeopleView peopleView) {
        this.view = peopleView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            this.view.clearAnimation();
            this.view.refresh();
            this.view.startAnimation(this.view.fadeInAnim);
            // Sends through the view's handler field, so the delayed fade-out goes to whichever
            // handler that field holds.
            this.view.handler.sendEmptyMessageDelayed(2, 6000L);
            break;
        case 2:
            this.view.clearAnimation();
            this.view.startAnimation(this.view.fadeOutAnim);
            break;
        default:
            break;
        }
    }
}
