/* Replacement for the map SDK's location service: gets the device position from android.location.LocationManager (network and GPS). */
package com.tencent.mapapi.map;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners hear each new fix (on the main thread) while the providers are on, between
 * enableProvider and disableProvider. The last fix is kept and handed to a listener that joins
 * later, until clear.
 */
public class LocationManager {
    private static LocationManager instance;

    private final List<LocationListener> listeners = new ArrayList<LocationListener>();
    private android.location.LocationManager system;
    private Location last;
    private final android.location.LocationListener forward = new android.location.LocationListener() {
        public void onLocationChanged(Location location) {
            last = location;
            for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
                listener.onLocationChanged(location);
            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public void requestLocationUpdates(LocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (last != null) {
            listener.onLocationChanged(last);
        }
    }

    public void removeUpdates(LocationListener listener) {
        listeners.remove(listener);
    }

    /** Turns on the network and GPS providers that the device has enabled. */
    public void enableProvider(Context context) {
        disableProvider();
        system = (android.location.LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[] { android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.GPS_PROVIDER }) {
                if (system.isProviderEnabled(provider)) {
                    system.requestLocationUpdates(provider, 10000, 0, forward, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            system = null;
        }
    }

    public void disableProvider() {
        if (system != null) {
            system.removeUpdates(forward);
            system = null;
        }
    }

    /** Forgets the last fix. */
    public void clear() {
        last = null;
    }

    /** Turns the providers off and drops every listener and the last fix. */
    public void release() {
        disableProvider();
        listeners.clear();
        last = null;
    }
}
