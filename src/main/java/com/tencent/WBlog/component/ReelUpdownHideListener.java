package com.tencent.WBlog.component;

import android.view.View;
import android.view.animation.Animation;

/**
 * A reel hidden to the given state: the layout takes it once the reel has closed.
 */
class ReelUpdownHideListener implements Animation.AnimationListener {
    final ReelUpdownAnimRelativeLayout layout;
    final int visibility;

    ReelUpdownHideListener(ReelUpdownAnimRelativeLayout layout, int visibility) {
        this.layout = layout;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.layout.setVisibility(this.visibility);
    }
}
