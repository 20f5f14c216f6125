/*
 * Keeps a reference to its view and does nothing when run; onScroll posts it when refresh sound is
 * on.
 */
package com.tencent.WBlog.component.pullrefresh;

class EmptyRunnable implements Runnable {

    EmptyRunnable(PullRefreshView pullrefreshview) {
        this.owner =  pullrefreshview;

    }
    final PullRefreshView owner;

    @Override
    public void run() {
    }
}
