package com.tencent.twisper.activity.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Puts a card that has been flung off beneath the others.
 */
class FlingAnimatorListener extends AnimatorListenerAdapter {
    final WisperImageItem item;

    FlingAnimatorListener(WisperImageItem item) {
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        item.sendToBack();
    }
}
