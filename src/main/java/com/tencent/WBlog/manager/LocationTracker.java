package com.tencent.WBlog.manager;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;

/**
 * Keeps the best fix seen while updates are requested; TrackerListener notifies every id in
 * pendingIds whenever a better fix arrives.
 */
public class LocationTracker {
	Location lastLocation = null;
	TrackerListener listener;
	LocationManager locationManager;
	private boolean requesting;
	ArrayList<Long> pendingIds = new ArrayList<Long>();
	public LocationTracker(Context context) {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}
	public void stop() {
		stopUpdates();
	}

	void notifyLocation(Location location, long id) {
	}
	
	/**
	 * The requesting flag is tested and cleared under the lock, so removeUpdates runs once per
	 * request; clearing lastLocation afterwards makes the next fix always count as better.
	 */
	public void stopUpdates() {
		synchronized (this) {
			if (requesting) {
				locationManager.removeUpdates(listener);
				requesting = false;
			}
		}
		lastLocation = null;
	}
	/**
	 * Null-safe equality: two nulls are equal.
	 */
	private static boolean equalsNullable(String s1, String s2) {
		return (s1 == null) ? (s2 == null) : s1.equals(s2);
	}
	/** Determines whether one Location reading is better than the current Location
	 * fix
	 * 
	 * @param newLocation
	 *            The new Location that you want to evaluate
	 * @param currentBestLocation
	 *            The current Location fix, to which you want to compare the new
	 *            one
	 */
	static boolean isBetterLocation(Location currentBestLocation,
			Location newLocation) {

		boolean isBetter;
		if (newLocation == null) {
			isBetter = false;
		} else if (currentBestLocation == null) {
			isBetter = true;
		} else {
			// Check whether the new location fix is newer or older
			long timeDelta = newLocation.getTime()
					- currentBestLocation.getTime();
			// Location times are in milliseconds, so this is 30 s. A fix 30,001 ms newer always
			// wins, and one 30,001 ms older always loses.
			final int TIME_THRESHOLD = 30 * 1000;
			boolean isSignificantlyNewer = timeDelta > TIME_THRESHOLD;
			boolean isSignificantlyOlder = timeDelta < -TIME_THRESHOLD;
			boolean isNewer = timeDelta > 0;

			// If it's been more than 30 seconds since the current location, use the new location
			if (isSignificantlyNewer) {
				isBetter = true;
				// If the new location is significantly older
			} else if (isSignificantlyOlder) {
				isBetter = false;
			} else {
				// Check whether the new location fix is more or less accurate

				int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation
						.getAccuracy());
				boolean isLessAccurate = accuracyDelta > 0;
				boolean isMoreAccurate = accuracyDelta < 0;
				boolean isSignificantlyLessAccurate = accuracyDelta > 200;

				// Check whether the new location fix is from the same provider
				// as the current location fix
				boolean isFromSameProvider = equalsNullable(currentBestLocation
						.getProvider(), newLocation.getProvider());

				if (isMoreAccurate) {
					isBetter = true;
				} else if (isNewer && !isLessAccurate) {
					isBetter = true;
				} else if (isNewer && !isSignificantlyLessAccurate
						&& isFromSameProvider) {
					isBetter = true;
				} else {
					isBetter = false;
				}
			}
		}
		return isBetter;
	}
}
