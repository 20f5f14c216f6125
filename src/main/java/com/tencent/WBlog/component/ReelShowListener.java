package com.tencent.WBlog.component;

import android.view.View;
import android.view.animation.Animation;

/**
 * A reel shown from the given hidden state: the layout becomes visible as the reel starts to open.
 */
class ReelShowListener implements Animation.AnimationListener {
    final ReelAnimRelativeLayout layout;
    final int visibility;

    ReelShowListener(ReelAnimRelativeLayout layout, int visibility) {
        this.layout = layout;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (this.layout.getVisibility() == this.visibility) {
            this.layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
