package com.tencent.twisper.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The chat screen's soft keyboard events: when it shows (1) the emo panel closes and the list
 * keeps its end in sight; when it hides (2) an emo panel that was asked for opens.
 */
class InputHandler extends Handler {
    static final int SOFTKEYBOARD_SHOW = 1;
    static final int SOFTKEYBOARD_HIDE = 2;

    final TWChatActivity activity;

    InputHandler(TWChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SOFTKEYBOARD_SHOW) {
            if (activity.getEmoPanelStatus()) {
                activity.emoPanelToggle(false);
            }
            if (activity.listData.size() > 0) {
                activity.scrollToEnd();
            }
        } else if (msg.what == SOFTKEYBOARD_HIDE) {
            if (activity.needShowEmoView()) {
                activity.emoPanelToggle(true);
                activity.resetEmoViewHeight(false);
            }
        }
    }
}
