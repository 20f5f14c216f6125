/* Replacement for the map SDK's location service: gets the device position from android.location.LocationManager (network and GPS). */
package com.tencent.mapapi.map;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
