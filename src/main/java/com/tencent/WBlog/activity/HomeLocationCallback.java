/*
 * Location callback that stops the shared location tracker after an update or an error, so one
 * start of HomeMsgListActivity's tracker yields at most one result.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.LocationCallback;

class HomeLocationCallback extends LocationCallback {
    final HomeMsgListActivity activity;

    HomeLocationCallback(HomeMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onLocationUpdated(long latE6, long lngE6) {
        // The coordinates are not used here, and the null check covers a tracker that was never
        // assigned.
        if (this.activity.mSosoLocManager != null) {
            this.activity.mSosoLocManager.stopUpdates();
        }
    }

    @Override
    public void onLocationError(int error) {
        if (this.activity.mSosoLocManager != null) {
            this.activity.mSosoLocManager.stopUpdates();
        }
    }
}
