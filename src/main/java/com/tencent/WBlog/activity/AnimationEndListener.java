package com.tencent.WBlog.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the picture fling container of the compose screen once its move animation ends.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final MicroblogNewInput input;

    AnimationEndListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.input.animPicContainer.setVisibility(View.GONE);
    }
}
