/*
 * Start and repeat are ignored; only the end of the animation reaches the tip, by calling hideTip.
 */
package com.tencent.WBlog.component;

import android.view.animation.Animation;

/**
 * Hides the top tip once its hide animation has played.
 */
class TopHideAnimationListener implements Animation.AnimationListener {
    final MicroblogTopTip owner;

    TopHideAnimationListener(MicroblogTopTip owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.hideTip();
    }
}
