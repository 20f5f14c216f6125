/*
 * Runnable that cancels the map screen's location request identified by reqLoc when it runs.
 */
package com.tencent.WBlog.activity;

class MapLocationStarter implements Runnable {
    final MicroblogMapActivity activity;

    MapLocationStarter(MicroblogMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLocationLBSManager.cancelRequest(this.activity.reqLoc);
    }
}
