/*
 * Animation listener tied to a DelayedSearchTask that hides the task's page toast once the
 * animation ends.
 */
package com.tencent.WBlog.msglist;

import android.view.animation.Animation;

class DelayedSearchAnimationListener implements Animation.AnimationListener {
    final DelayedSearchTask task;

    DelayedSearchAnimationListener(DelayedSearchTask task) {
        this.task = task;
    }

    /**
     * Start and repeat events are ignored; only the end of the animation matters here.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        task.page.hideToast();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
