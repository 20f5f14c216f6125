/*
 * Returns the footer to its idle code 5. completeFooterLoad posts it, so the reset happens on a
 * later loop pass.
 */
package com.tencent.WBlog.component.pullrefresh;

class ResetModeRunnable implements Runnable {


    ResetModeRunnable(PullRefreshView pullrefreshview) {
        this.owner = pullrefreshview;

    }
    final PullRefreshView owner;

    @Override
    public void run() {
        this.owner.footerState = 5;
    }
}
