/* Replacement for the location SDK: gets the device position from android.location.LocationManager (network and GPS). */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    long interval = 10000;
    boolean allowCache;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Time between fixes, in milliseconds. */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /** Whether the last known position may answer at once. */
    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }
}
