/*
 * Ties the visibility of a ChannelPage's highlight view to an animation's start and end.
 */
package com.tencent.WBlog.component;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the highlight visible only while the animation runs.
 */
class ChannelPageAnimationListener implements Animation.AnimationListener {
    final ChannelPage page;

    ChannelPageAnimationListener(ChannelPage channelPage) {
        this.page = channelPage;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the highlight takes no layout space after the animation.
        page.highlightView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Repeats leave the visibility as it is; only start and end change it.
        page.highlightView.setVisibility(View.VISIBLE);
    }
}
