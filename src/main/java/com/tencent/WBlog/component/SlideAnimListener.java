package com.tencent.WBlog.component;

import android.view.View;
import android.view.animation.Animation;

/**
 * The quick bar is shown as its slide starts, so the growing clip has something to reveal.
 */
class SlideAnimListener implements Animation.AnimationListener {
    final QuickBarAnimLinearLayout layout;

    SlideAnimListener(QuickBarAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.layout.invalidate();
    }
}
