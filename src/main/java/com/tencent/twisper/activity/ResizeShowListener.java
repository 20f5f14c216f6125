package com.tencent.twisper.activity;

import com.tencent.WBlog.component.SizeChangeListener;

/**
 * Told when the chat screen gets shorter, as the soft keyboard shows; keeps the keyboard's height.
 */
class ResizeShowListener implements SizeChangeListener {
    final TWChatActivity activity;

    ResizeShowListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        activity.mSoftKeyboardHeight = oldh - h;
        activity.mInputHandler.sendEmptyMessage(InputHandler.SOFTKEYBOARD_SHOW);
    }
}
