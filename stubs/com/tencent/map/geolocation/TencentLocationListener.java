/* Replacement for the location SDK: gets the device position from android.location.LocationManager (network and GPS). */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
