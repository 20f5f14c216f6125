/*
 * Posted by refreshAnimated, this tells the view's callback that the header state is false. When
 * its flag is set, it then starts the refresh animation.
 */
package com.tencent.WBlog.component.pullrefresh;

class DelayedFinishRunnable implements Runnable {


    DelayedFinishRunnable(PullRefreshView pullrefreshview,  boolean flag) {
        this.owner =  pullrefreshview;
        this.animate = flag;

    }

    final PullRefreshView owner;
    final boolean animate;

    @Override
    public void run() {
        this.owner.notifyHeaderState(false);
        if (this.animate) {
            this.owner.startRefresh();
        }
    }
}
