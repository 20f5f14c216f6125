package com.tencent.WBlog.component.pullrefresh;

import android.view.animation.Animation;

/**
 * The header, or the toast carrying the refresh result, has finished closing: the header returns
 * to its closed state and the toast goes away.
 */
class CloseAnimationListener implements Animation.AnimationListener {
    CloseAnimationListener(PullRefreshView pullrefreshview) {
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
        this.owner.state = 1;
        this.owner.header.resetState();
        this.owner.toast.hide();
        this.owner.requestLayout();
    }
}
