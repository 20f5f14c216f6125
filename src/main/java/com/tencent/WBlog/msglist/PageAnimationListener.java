/*
 * Animation listener that hides the page's toast once the animation ends; start and repeat events
 * are ignored.
 */
package com.tencent.WBlog.msglist;

import android.view.animation.Animation;

class PageAnimationListener implements Animation.AnimationListener {
    final MessagePageV6 page;

    PageAnimationListener(MessagePageV6 page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        page.hideToast();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
