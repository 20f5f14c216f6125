/*
 * Runnable that starts the owner's LocationCollector with the waitGpsUpdate flag taken from
 * requestPoi; LocationManager2 posts it on its main-looper handler.
 */
package com.tencent.WBlog.manager;

class CollectorStartTask implements Runnable {
    final LocationManager2 owner;
    final boolean start;

    CollectorStartTask(LocationManager2 owner, boolean start) {
        this.owner = owner;
        this.start = start;
    }

    @Override
    public void run() {
        owner.collector.start(this.start);
    }
}
