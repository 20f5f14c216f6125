package com.tencent.twisper.activity.view;

import android.location.Location;

import com.tencent.mapapi.map.LocationListener;
import com.tencent.mapapi.map.LocationManager;

/**
 * Hands the first fix after the location chip starts locating to the chip, then stops listening.
 */
class LocationUpdateListener implements LocationListener {
    final LocationView view;

    LocationUpdateListener(LocationView view) {
        this.view = view;
    }

    public void onLocationChanged(Location location) {
        if (view.status == LocationView.LocationStatus.RequestingLocation && location != null) {
            LocationManager.getInstance().removeUpdates(this);
            view.handleLocation(location);
        }
    }
}
