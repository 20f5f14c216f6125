package com.tencent.WBlog.component;

import android.view.animation.Animation;

/**
 * The nearby people have faded out: message 1 brings the next pick in.
 */
class FadeOutListener implements Animation.AnimationListener {
    final SurroundingPeopleView view;

    FadeOutListener(SurroundingPeopleView view) {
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
        this.view.handler.sendEmptyMessage(1);
    }
}
