/*
 * Drives the screenshot flash: plays the sound shared through ScreenshotUtils when the fade
 * animation starts, and dismisses the flash dialog when it ends.
 */
package com.tencent.WBlog.utils;

import android.app.Dialog;
import android.view.animation.Animation;

final class DismissAnimationListener implements Animation.AnimationListener {
    final Dialog dialog;

    DismissAnimationListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // playSaveFeedback creates soundPool before it attaches this listener, so soundPool is
        // non-null here.
        ScreenshotUtils.soundPool.play(ScreenshotUtils.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.dismiss();
    }
}
