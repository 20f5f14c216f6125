/*
 * Rebuilds the views of the SurroundingPeopleView reached through its observer when the handler
 * runs it.
 */
package com.tencent.WBlog.component;

class SurroundingRefreshTask implements Runnable {
    final SurroundingObserver owner;

    SurroundingRefreshTask(SurroundingObserver observer) {
        this.owner = observer;
    }

    @Override
    public void run() {
        this.owner.view.rebuildViews();
    }
}
