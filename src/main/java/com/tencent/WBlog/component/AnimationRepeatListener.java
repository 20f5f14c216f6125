package com.tencent.WBlog.component;

import android.view.animation.Animation;

/**
 * An animation set does not repeat itself, so the bobbing is started again each time it ends.
 */
class AnimationRepeatListener implements Animation.AnimationListener {
    final NotLoginDefaultView view;

    AnimationRepeatListener(NotLoginDefaultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.startAnimation();
    }
}
