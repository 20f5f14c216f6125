/*
 * Handler for a MicroblogTopTip: message 1 starts the hide animation, and every other message code
 * is ignored.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

class TopTipHandler extends Handler {
    final MicroblogTopTip owner;

    TopTipHandler(MicroblogTopTip owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // hide with animation
            case 1:
                owner.startHideAnimation();
                break;
        }

    }
}
