package com.tencent.WBlog.component.pullrefresh;

import android.view.animation.Animation;

/**
 * The list has slid back after a footer pull: the load starts, told to the callback as a user's.
 */
class FooterAnimationListener implements Animation.AnimationListener {
    FooterAnimationListener(PullRefreshView pullrefreshview) {
        this.owner = pullrefreshview;
    }

    final PullRefreshView owner;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.tryStartFooterLoad(true);
    }
}
