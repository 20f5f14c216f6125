package com.tencent.twisper.activity.view;

import android.view.View;

/**
 * Brings a card sent beneath the others back to its first place and shows it again.
 */
class DelayedRestoreRunnable implements Runnable {
    final WisperImageItem item;
    final View view;

    DelayedRestoreRunnable(WisperImageItem item, View view) {
        this.item = item;
        this.view = view;
    }

    public void run() {
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.layout(item.savedLeft, item.savedTop, item.savedRight, item.savedBottom);
        view.setVisibility(View.VISIBLE);
    }
}
