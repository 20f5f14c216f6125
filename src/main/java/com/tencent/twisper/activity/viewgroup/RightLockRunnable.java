package com.tencent.twisper.activity.viewgroup;

/**
 * Sets, on the layout's thread, whether turning to the page on the right is switched off.
 */
class RightLockRunnable implements Runnable {
    final ScrollLayout layout;
    final boolean value;

    RightLockRunnable(ScrollLayout layout, boolean value) {
        this.layout = layout;
        this.value = value;
    }

    public void run() {
        layout.rightLocked = value;
    }
}
