package com.tencent.WBlog.component.pullrefresh;

import android.view.animation.Animation;

/**
 * The header has slid fully in: its refreshing prompt is shown again once the slide is over.
 */
class HeaderAnimationListener implements Animation.AnimationListener {
    HeaderAnimationListener(PullRefreshView pullrefreshview) {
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
        this.owner.post(new HeaderRefreshRunnable(this));
    }
}
