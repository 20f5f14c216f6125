/*
 * Empties the owner's pendingIds. It is posted after each dispatched result, so the next answer
 * reports only newer ids.
 */
package com.tencent.WBlog.manager;

class PendingIdsClearTask implements Runnable {
    final LocationManager2 owner;

    PendingIdsClearTask(LocationManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pendingIds.clear();
    }
}
