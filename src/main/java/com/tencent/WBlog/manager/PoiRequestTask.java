/*
 * Reports the stored locationBytes and POI request as a successful cached answer, reading both
 * when it runs.
 */
package com.tencent.WBlog.manager;

class PoiRequestTask implements Runnable {
    final LocationManager2 owner;

    PoiRequestTask(LocationManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dispatchPoiRequest(true, owner.locationBytes, true, false, owner.lastPoiRequest);
    }
}
