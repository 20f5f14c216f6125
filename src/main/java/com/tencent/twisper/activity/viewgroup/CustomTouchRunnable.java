package com.tencent.twisper.activity.viewgroup;

/**
 * Sets, on the layout's thread, whether the layout's own page scrolling by touch is switched off.
 */
class CustomTouchRunnable implements Runnable {
    final ScrollLayout layout;
    final boolean value;

    CustomTouchRunnable(ScrollLayout layout, boolean value) {
        this.layout = layout;
        this.value = value;
    }

    public void run() {
        layout.customTouchDisabled = value;
    }
}
