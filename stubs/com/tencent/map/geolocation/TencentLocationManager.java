/* Replacement for the location SDK: gets the device position from android.location.LocationManager (network and GPS). */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;

    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<TencentLocationListener, LocationListener>();

    private TencentLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sends the listener each new fix of the enabled providers (on the main thread), and first the
     * last known one when the request allows it. 0 when a provider is on, else 1 (no fix will come).
     */
    public synchronized int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        LocationListener forward = new LocationListener() {
            public void onLocationChanged(Location location) {
                // Each fix is passed on just as the Android provider gives it, in WGS-84 degrees,
                // whereas the public Tencent location SDK by default reports GCJ-02 coordinates.
                listener.onLocationChanged(new TencentLocation(location), TencentLocation.ERROR_OK, "");
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusUpdate(provider, status, "");
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };
        Location last = null;
        int result = 1;
        try {
            for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, request.interval, 0, forward, Looper.getMainLooper());
                    Location known = locationManager.getLastKnownLocation(provider);
                    last = known != null && (last == null || known.getTime() > last.getTime()) ? known : last;
                    result = 0;
                }
            }
        } catch (SecurityException e) {
            return 1;
        }
        listeners.put(listener, forward);
        if (request.allowCache && last != null) {
            final Location cached = last;
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(new TencentLocation(cached), TencentLocation.ERROR_OK, ""));
        }
        return result;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            locationManager.removeUpdates(forward);
        }
    }
}
