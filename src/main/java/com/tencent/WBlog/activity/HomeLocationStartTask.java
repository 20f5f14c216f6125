/*
 * Runnable that takes the LocationTracker2 singleton, stores it on the activity, registers the
 * activity's mSosoListener and starts updates.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.LocationTracker2;

class HomeLocationStartTask implements Runnable {
    final HomeMsgListActivity activity;

    HomeLocationStartTask(HomeMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        this.activity.mSosoLocManager = LocationTracker2.getInstance();
        // The callback is registered before startUpdates, so the first result has a listener.
        this.activity.mSosoLocManager.setCallback(this.activity.mSosoListener);
        this.activity.mSosoLocManager.startUpdates();
    }
}
