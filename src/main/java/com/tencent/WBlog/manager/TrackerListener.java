/*
 * Feeds LocationManager updates into its LocationTracker. A fix that isBetterLocation judges
 * better than tracker.lastLocation replaces it and is passed to notifyLocation once for each
 * pending id. The tracker field must be set before any callback arrives, or the first callback
 * that dereferences it throws.
 */
package com.tencent.WBlog.manager;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class TrackerListener implements LocationListener {
	LocationTracker tracker;

	@Override
	public void onLocationChanged(Location newLocation) {
		if (LocationTracker.isBetterLocation(tracker.lastLocation,
				newLocation)) {
			tracker.lastLocation = newLocation;
			for (Long id : tracker.pendingIds) {
				tracker.notifyLocation(newLocation, (long) id);
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Registers the tracker's listener for the newly enabled provider with zero minimum time
		// and zero minimum distance.
		tracker.locationManager.requestLocationUpdates(provider, 0, 0,
				tracker.listener);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
