package com.tencent.twisper.activity;

import android.location.Location;

import com.tencent.mapapi.map.LocationListener;

/**
 * On the first fix after the around page starts locating, asks for the place the user is at and
 * for the first page of whispers around.
 */
class AroundLocationListener implements LocationListener {
    final TWAroundActivity activity;

    AroundLocationListener(TWAroundActivity activity) {
        this.activity = activity;
    }

    public void onLocationChanged(Location location) {
        if (activity.isLocated || location == null) {
            return;
        }
        activity.isLocated = true;
        activity.requestPOIList(location);
        activity.isLoading = true;
        activity.isLoadAllData = false;
        // Coordinates go as millionths of a degree.
        activity.sendLoadAroundBroadcast((long) (location.getLatitude() * 1000000), (long) (location.getLongitude() * 1000000), 0, 10);
    }
}
