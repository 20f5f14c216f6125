/* Replacement for the location SDK: gets the device position from android.location.LocationManager (network and GPS). */
package com.tencent.map.geolocation;

import android.location.Location;

/** One position fix. */
public class TencentLocation {
    public static final int ERROR_OK = 0;

    private final Location location;

    TencentLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
