/*
 * Marks the pull-to-refresh view as resetting and returns its header loading layout to RESET;
 * unlike the footer variant, this one requires a header.
 */
package com.tencent.WBlog.component.wisper;

class ResetRefreshStateRunnable implements Runnable {
    final PullToRefreshBase base;

    ResetRefreshStateRunnable(PullToRefreshBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        PullToRefreshBase.setResetting(base, true);
        base.headerLayout.setState(ILoadingLayout.State.RESET);
    }
}
