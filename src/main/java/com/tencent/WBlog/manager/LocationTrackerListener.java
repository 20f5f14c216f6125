/*
 * Turns each location-manager callback into tracker state and LocationCallback calls, but only
 * while the tracker has a callback set; otherwise the fix is dropped and the stop task left
 * pending. An OK fix is scaled to millionths of a degree, stored on the tracker, reported and
 * cached through LocationCacheTask; an error code goes to onLocationError; either way the pending
 * stop task is removed.
 */
package com.tencent.WBlog.manager;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

class LocationTrackerListener implements TencentLocationListener {
    final LocationTracker2 tracker;
    
    LocationTrackerListener(LocationTracker2 tracker) {
        this.tracker = tracker;
    }
    
    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }
    
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (tracker.callback != null) {
            if (error == TencentLocation.ERROR_OK) {
                // A null location with ERROR_OK reports nothing, yet the stop task is still
                // removed below.
                if (location != null) {
                    // coordinates are kept in millionths of a degree
                    long latitude = (long) (location.getLatitude() * 1000.0 * 1000.0);
                    // The long cast truncates toward zero: 116.3975 degrees becomes 116397500.
                    long longitude = (long) (location.getLongitude() * 1000.0 * 1000.0);
                    
                    // Stored before the callback runs, so getLatitude and getLongitude inside it
                    // already return the new fix.
                    tracker.latitude = latitude;
                    tracker.longitude = longitude;
                    tracker.callback.onLocationUpdated(latitude, longitude);
                    tracker.app.postToWorker(new LocationCacheTask(this, latitude, longitude));
                }
            } else {
                tracker.callback.onLocationError(error);
            }
            tracker.app.removeFromWorker(tracker.stopTask);
        }
    }
    
}
