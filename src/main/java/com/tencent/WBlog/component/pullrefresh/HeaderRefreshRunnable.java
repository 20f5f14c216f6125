/*
 * Puts the header into its refreshing display with the last refresh time, reaching the view
 * through the animation listener's owner field.
 */
package com.tencent.WBlog.component.pullrefresh;

class HeaderRefreshRunnable implements Runnable {


    HeaderRefreshRunnable( HeaderAnimationListener headeranimationlistener) {
        this.owner =  headeranimationlistener;

    }
    final HeaderAnimationListener owner;

    @Override
    public void run() {
        this.owner.owner.header.startRefreshing(this.owner.owner.lastRefreshMillis);
    }
}
