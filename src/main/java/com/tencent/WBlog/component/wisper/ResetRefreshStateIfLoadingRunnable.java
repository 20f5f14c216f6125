/*
 * Marks the pull-to-refresh view as resetting and returns its footer loading layout to the RESET
 * state; the footer may be absent, so a null footer is skipped.
 */
package com.tencent.WBlog.component.wisper;

class ResetRefreshStateIfLoadingRunnable implements Runnable {
    final PullToRefreshBase base;

    ResetRefreshStateIfLoadingRunnable(PullToRefreshBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        PullToRefreshBase.setResetting(base, true);
        if (null != base.footerLayout) {
            base.footerLayout.setState(ILoadingLayout.State.RESET);
        }
    }
}
