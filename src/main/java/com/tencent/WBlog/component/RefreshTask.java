/*
 * Runnable that starts the given RefreshableView's refreshing when run, so that call can be posted
 * or delayed.
 */
package com.tencent.WBlog.component;

class RefreshTask implements Runnable {
    final RefreshableView view;

    RefreshTask(RefreshableView refreshableView) {
        this.view = refreshableView;
    }

    @Override
    public void run() {
        this.view.startRefreshing();
    }
}
