/*
 * Handler on a given looper that updates MicroBlogHeaderTab. Message 400 resets the tabs,
 * reapplies the tab text for the switched state and shows the underline; message 256 toggles the
 * red dots.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class TabMessageHandler extends Handler {
    final MicroBlogHeaderTab owner;

    TabMessageHandler(MicroBlogHeaderTab owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // slide animation finished
            case 400:
                owner.resetTabs();
                owner.updateTabText(owner.switched);
                owner.underline.setVisibility(View.VISIBLE);
                break;

            // update the red dots
            case 256:
                int type = msg.arg1;
                // An arg1 of 1 shows recRedDot and hides myRedDot, 2 does the reverse, and any
                // other value leaves both unchanged.
                if (type == 1) {
                    owner.recRedDot.setVisibility(View.VISIBLE);
                    owner.myRedDot.setVisibility(View.GONE);
                } else if (type == 2) {
                    owner.recRedDot.setVisibility(View.GONE);
                    owner.myRedDot.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
