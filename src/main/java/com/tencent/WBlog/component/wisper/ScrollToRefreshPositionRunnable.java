/*
 * Starts refreshing, then scrolls the view to the negative header height, taking 200 ms when
 * animated and passing a duration of 0 otherwise.
 */
package com.tencent.WBlog.component.wisper;

class ScrollToRefreshPositionRunnable implements Runnable {
    final PullToRefreshBase base;
    final boolean animate;

    ScrollToRefreshPositionRunnable(PullToRefreshBase base, boolean animate) {
        this.base = base;
        this.animate = animate;
    }

    @Override
    public void run() {
        int newScrollValue = -base.headerHeight;
        int duration = animate ? 200 : 0;
        base.startRefreshing();
        base.smoothScrollTo(newScrollValue, duration, 0L);
    }
}
