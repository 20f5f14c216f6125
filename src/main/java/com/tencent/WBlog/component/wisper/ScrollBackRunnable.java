/*
 * Runnable that calls startRefreshing on the given PullToRefreshBase; it does no scrolling of its
 * own.
 */
package com.tencent.WBlog.component.wisper;

class ScrollBackRunnable implements Runnable {
    final PullToRefreshBase base;

    ScrollBackRunnable(PullToRefreshBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        base.startRefreshing();
    }
}
