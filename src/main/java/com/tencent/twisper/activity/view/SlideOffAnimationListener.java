/*
 * Listens for the end of a card's slide-off animation and then moves that card to the bottom of
 * the stack.
 */
package com.tencent.twisper.activity.view;

import android.view.animation.Animation;

/**
 * Puts a card that has slid off beneath the others.
 */
class SlideOffAnimationListener implements Animation.AnimationListener {
    final WisperImageItem item;

    SlideOffAnimationListener(WisperImageItem item) {
        this.item = item;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Runs only when the animation finishes, not when it starts or repeats.
        item.sendToBack();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
