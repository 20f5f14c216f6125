/*
 * Runnable that calls requestLayout on a PullToRefreshBase, so a layout request can be posted to
 * run later.
 */
package com.tencent.WBlog.component.wisper;

class RequestLayoutRunnable implements Runnable {
    final PullToRefreshBase base;

    RequestLayoutRunnable(PullToRefreshBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        base.requestLayout();
    }
}
