/*
 * Animation listener for a SlashableRelativeLayout that reacts only when an animation ends.
 */
package com.tencent.WBlog.component;

import android.view.View;
import android.view.animation.Animation;

/**
 * The layout has faded out in place: it is hidden.
 */
class DismissAnimationListener implements Animation.AnimationListener {
    final SlashableRelativeLayout layout;

    DismissAnimationListener(SlashableRelativeLayout layout) {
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
        // GONE rather than INVISIBLE, so the layout also stops taking space once its fade has
        // finished.
        this.layout.setVisibility(View.GONE);
    }
}
