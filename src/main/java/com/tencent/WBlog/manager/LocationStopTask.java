/*
 * Runnable that LocationTracker2.startUpdates posts with a 30-second delay to remove the location
 * listener.
 */
package com.tencent.WBlog.manager;

class LocationStopTask implements Runnable {
    final LocationTracker2 locationTracker;
    
    LocationStopTask(LocationTracker2 locationTracker) {
        this.locationTracker = locationTracker;
    }
    
    @Override
    public void run() {
        locationTracker.stopUpdates();
    }

}
