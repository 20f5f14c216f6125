package com.tencent.WBlog.component;

import android.view.animation.Animation;

/**
 * The layout has slid out to the right: the listener is told of a full slash in direction 6.
 */
class SlideOutAnimationListener implements Animation.AnimationListener {
    final SlashableRelativeLayout layout;

    SlideOutAnimationListener(SlashableRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.layout.slashListener != null) {
            this.layout.slashListener.onSlash(this.layout.getWidth(), 0, 6);
        }
    }
}
