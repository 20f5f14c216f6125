package com.tencent.twisper.activity.viewgroup;

/**
 * Sets, on the layout's thread, whether turning to the page on the left is switched off.
 */
class LeftLockRunnable implements Runnable {
    final ScrollLayout layout;
    final boolean value;

    LeftLockRunnable(ScrollLayout layout, boolean value) {
        this.layout = layout;
        this.value = value;
    }

    public void run() {
        layout.leftLocked = value;
    }
}
