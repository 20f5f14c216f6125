package com.tencent.WBlog.component;

/**
 * Rebuilds the nearby-people views when the handler runs it.
 */
class SurroundingRefreshTask implements Runnable {
    final SurroundingObserver owner;

    SurroundingRefreshTask(SurroundingObserver paramObserver) {
        this.owner = paramObserver;
    }

    @Override
    public void run() {
        this.owner.view.rebuildViews();
    }
}
