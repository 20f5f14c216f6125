/*
 * Process-wide location source: getInstance lazily creates one tracker, which seeds latitude and
 * longitude from UserConfig and then holds each fix, in millionths of a degree, as
 * LocationTrackerListener writes it. startUpdates asks the Tencent location manager for updates
 * and schedules stopTask; when the listener reports to a set callback it removes that pending
 * stopTask, so after a first answer updates keep running until stopUpdates is called. One
 * LocationCallback at a time receives results.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.userconfig.UserConfig;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationTracker2 extends TaggedBase {
    private static LocationTracker2 instance;
    MicroblogAppInterface app;
    LocationCallback callback;
    Runnable stopTask = new LocationStopTask(this);
    long longitude;
    long latitude;
    
    private TencentLocationManager locationManager;
    private TencentLocationListener listener = new LocationTrackerListener(this);

    /**
     * Synchronized so concurrent first calls still create only one tracker.
     */
    public static synchronized LocationTracker2 getInstance() {
        if (instance == null) {
            instance = new LocationTracker2();
        }
        return instance;
    }

    private LocationTracker2() {
        initialize();
    }
    
    private void initialize() {
        this.app = MicroblogAppInterface.getInstance();
        this.locationManager = TencentLocationManager.getInstance(app.getApplicationContext());
        UserConfig config = new UserConfig();
        this.latitude = config.getLocLat();
        this.longitude = config.getLocLng();
    }
    
    public void startUpdates() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // Interval in milliseconds: 10 * 1000 gives one update every 10 seconds.
        request.setInterval(10*1000);
        // 缓存定位
        request.setAllowCache(true);
        // An Error thrown by the request is printed and swallowed, and the stop task is still
        // scheduled below.
        try {
            this.locationManager.requestLocationUpdates(request, listener);
        } catch (Error e) {
            e.printStackTrace();
        }
        // 30 * 1000 ms: updates stop after 30 seconds unless the listener removes this task first.
        app.postToWorkerDelayed(stopTask, 30*1000);
    }
    
    /**
     * Replaces any earlier callback; with null the listener neither stores fixes nor cancels the
     * stop task.
     */
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }
    
    /**
     * Only UnsatisfiedLinkError is caught and logged; a null locationManager skips the call.
     */
    public void stopUpdates() {
        try {
            if (locationManager != null) {
                locationManager.removeUpdates(listener);
            }
        } catch (UnsatisfiedLinkError e) {
            DebugLog.logDebugWithThrowable(simpleName, "", e);
        }
    }
    
    public long getLatitude() {
        return this.latitude;
    }
    
    public long getLongitude() {
        return this.longitude;
    }
    
}
