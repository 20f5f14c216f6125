/*
 * Runnable that LocationTrackerListener hands to the app's postToWorker after each fix; run writes
 * the coordinates, in millionths of a degree, through a new UserConfig.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.cache.userconfig.UserConfig;

class LocationCacheTask implements Runnable {
    final LocationTrackerListener outer;
    final long latitude;
    final long longitude;
    
    LocationCacheTask(LocationTrackerListener outer, long latitude, long longitude) {
        this.outer = outer;
        this.latitude = latitude;
        this.longitude = longitude;

    }
    
    @Override
    public void run() {
        UserConfig config = new UserConfig();
        config.setLocation(latitude, longitude);
    }

}
