/*
 * Receiver for LocationTracker2 results; both hooks do nothing unless overridden, and coordinates
 * arrive in millionths of a degree.
 */
package com.tencent.WBlog.manager;

public abstract class LocationCallback {

    public void onLocationUpdated(long latitude, long longitude) {
    }

    public void onLocationError(int errorCode) {
    }

}
