/*
 * Runnable that rebuilds a SurroundingPeopleView's views directly, the same call
 * SurroundingRefreshTask makes through an observer.
 */
package com.tencent.WBlog.component;

class SurroundingUpdateTask implements Runnable {
    final SurroundingPeopleView view;

    SurroundingUpdateTask(SurroundingPeopleView peopleView) {
        this.view = peopleView;
    }

    @Override
    public void run() {
        this.view.rebuildViews();
    }
}
