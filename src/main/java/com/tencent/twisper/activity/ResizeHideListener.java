package com.tencent.twisper.activity;

import com.tencent.WBlog.component.SizeChangeListener;

/**
 * Told when the chat screen gets taller again, as the soft keyboard hides.
 */
class ResizeHideListener implements SizeChangeListener {
    final TWChatActivity activity;

    ResizeHideListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        activity.mInputHandler.sendEmptyMessage(InputHandler.SOFTKEYBOARD_HIDE);
    }
}
