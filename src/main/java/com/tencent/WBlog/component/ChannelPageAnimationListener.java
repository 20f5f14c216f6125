package com.tencent.WBlog.component;

import android.view.animation.Animation;

/**
 * Keeps the highlight visible only while the animation runs. 0 is View.VISIBLE and 8 is View.GONE.
 */
class ChannelPageAnimationListener implements Animation.AnimationListener {
    final ChannelPage page;

    ChannelPageAnimationListener(ChannelPage channelPage) {
        this.page = channelPage;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        page.highlightView.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        page.highlightView.setVisibility(0);
    }
}
