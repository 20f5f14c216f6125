/*
 * Tracks the device location on behalf of a set of draft ids and writes each accepted fix into
 * those drafts through the app's draft manager. registerLocUpdate adds an id, stores a placeholder
 * location for it and starts listening on the enabled network and GPS providers.
 * unregisterLocUpdate removes the id and stops listening once no ids remain. The listener keeps
 * the best fix so far in userLocation, as judged by isBetterLocation, and pushes every accepted
 * fix to every registered draft. mHasStart keeps the listener from being registered twice, and
 * getLastKnown and hasProvider are static helpers that need no instance.
 */
package com.tencent.WBlog;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogDraftManager;
import com.tencent.WBlog.Utility.WBlogPreferenceUtilities;

import java.util.ArrayList;
import java.util.List;

public class WBlogLocationManager {
	/**
	 * Draft ids waiting for location; changed only inside the synchronized register and unregister
	 * methods and read by the listener on each new fix.
	 */
	private ArrayList<Long> mIdList;
	private LocationManager locationManager;
	private WBlogLocationListener mLocationListener;
	/**
	 * Best fix accepted since listening started; stopGetLocation resets it to null so the next
	 * session is not compared against an old fix.
	 */
	private Location userLocation = null;
	private WBlogDraftManager mWBlogDraftManager;
	private boolean mHasStart;
	private Context mContext;

	public WBlogLocationManager(Context context) {
		mIdList = new ArrayList<Long>();
		locationManager = (LocationManager) context
		                                    .getSystemService(Context.LOCATION_SERVICE);
		WBlogApp mWBlogApp=((WBlogApp) context.getApplicationContext());
		mWBlogDraftManager = mWBlogApp.getWBlogDraftManager();
		mContext = context;
	}

	public Location getUserLocation() {
		return userLocation;
	}

	/**
	 * Asks every enabled provider for its cached fix and keeps the best one under
	 * isBetterLocation; returns null when no provider has a fix, and if a call throws, returns
	 * whatever had been chosen before the throw.
	 */
	public static Location getLastKnown(Context context) {
		LocationManager locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
		Location loc = null;
		try {
			List<String> allProvider = locationManager.getProviders(true);

			for (String provider : allProvider) {
				Location curLoc = locationManager.getLastKnownLocation(provider);
				if (isBetterLocation(loc, curLoc)) {
					loc = curLoc;
				}
			}
			return loc;
		} catch (Exception e) {
			//ignore
		}
		return loc;
	}

	public void startGetLocation() {
		boolean gps_enabled = false;
		boolean network_enabled = false;

		// Check and set happen under the same lock that the synchronized register and unregister
		// methods hold, so two callers cannot both get past this point and register twice.
		synchronized (this) {
			if(mHasStart) {
				//already running, share the same instance
				return;	
			}
			mHasStart = true;
		}

		try {
			gps_enabled = locationManager
			               .isProviderEnabled(LocationManager.GPS_PROVIDER);
			network_enabled = locationManager
			                  .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {

		}
		// The listener is stored before registering because stopGetLocation removes exactly this
		// instance.
		mLocationListener = new WBlogLocationListener();

		if (network_enabled) {
			// Minimum time 0 and minimum distance 0 ask for every update the provider produces.
			locationManager.requestLocationUpdates(
			        LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
		}
		if (gps_enabled) {
			locationManager.requestLocationUpdates(
			        LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
		}
	}

	/**
	 * Arguments go to the draft manager in the order longitude, latitude, altitude; a null fix
	 * writes -1, -1 and altitude 0.
	 */
	private void updateDraft(Location loc, long draftId) {
		if (loc != null) {
			mWBlogDraftManager.insertLocationById(loc.getLongitude(),
			                                      loc.getLatitude(), loc.getAltitude(), draftId);
		} else {
			// no location yet: store a placeholder
			mWBlogDraftManager.insertLocationById(-1, -1,
				0, draftId);
		}

	}

	public void stopGetLocation() {
		synchronized (this) {
			if(mHasStart) {
				locationManager.removeUpdates(mLocationListener);
				mHasStart = false;
			}
		}
		// Cleared outside the lock, even when listening was not running.
		userLocation = null;
	}

	private class WBlogLocationListener implements LocationListener {

		public void onLocationChanged(Location location) {
			// A fix that loses to the current best is dropped, so drafts are only rewritten when
			// the location improves.
			if (isBetterLocation(userLocation, location)) {
				userLocation = location;
				for (Long id : mIdList) {
					long  draftId = id;
					updateDraft(location, draftId);
					mWBlogDraftManager.onUpdateGeographyDone(draftId,
					        true);
				}
			}
		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {
			locationManager.requestLocationUpdates(provider, 0, 0,
			                                       mLocationListener);

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}

	/**
	 * Null-safe string equality: two null providers count as the same.
	 */
	private static boolean isSameProvider(String location1, String location2) {
		if(location1 == null) {
			return location2 == null;
		}

		return location1.equals(location2);
	}      

	/**
	 * Prefers the newer fix when times differ by more than 30000 ms; otherwise decides on
	 * accuracy, with the value where a lower number is better. Example: old fix at 0 ms with
	 * accuracy 10, new fix at 20000 ms with accuracy 150 from the same provider gives a delta of
	 * 140, which is less accurate but not by more than 200 and newer, so the result is true; from
	 * a different provider it is false.
	 */
	private static boolean isBetterLocation(Location lastLocation, Location curLocation)
	{
		// No new location is never better
		if(curLocation == null) {
			return false;
		}

		// A new location is always better than no location
		if( lastLocation == null) {
			return true;
		}

		// Check whether the new location fix is newer or older
		long timeBound = 30000;
		final long timeDelta = curLocation.getTime() - lastLocation.getTime();
		final boolean isSignificantlyNewer = timeDelta > timeBound;
		final boolean isSignificantlyOlder = timeDelta < -timeBound;
		final boolean isNewer = timeDelta > 0;

		if (isSignificantlyNewer) {
			return true;
		} else if (isSignificantlyOlder) {
			return false;
		}

		// Check whether the new location fix is more or less accurate
		int accuracyDelta = (int) (curLocation.getAccuracy() - lastLocation.getAccuracy());
		final boolean isLessAccurate = accuracyDelta > 0;
		final boolean isMoreAccurate = accuracyDelta < 0;
		final boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		// Check if the old and new location are from the same provider
		final boolean isFromSameProvider = isSameProvider(lastLocation.getProvider(), curLocation.getProvider());

		// Determine location quality using a combination of timeliness and accuracy
		if (isMoreAccurate) {
			return true;
		} else if (isNewer && !isLessAccurate) {
			return true;
		} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
			return true;
		}
		return false;

	}

	public static boolean hasProvider(Context context) {
		LocationManager locationManager = (LocationManager) context
			.getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled = false;
		boolean network_enabled = false;

		try {
			gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {

		}

		return network_enabled || gps_enabled;
	}

	/**
	 * Duplicate ids are ignored, and nothing happens at all while the user's location setting is
	 * off. The placeholder is written before the id joins the list so the draft has a value before
	 * the first fix arrives.
	 */
	synchronized public void registerLocUpdate(long id) {
		if (mIdList.contains(id) == false) {

			if(!WBlogPreferenceUtilities.LocationSetting.getLocationStatus(mContext))
				return;

			updateDraft(null, id);

			mIdList.add(id);

			if (mHasStart == false) {
				startGetLocation();
			}
		}
	}

	/**
	 * Stops the providers only when the last registered id is removed.
	 */
	synchronized public void unregisterLocUpdate(long id) {
		if (mIdList.contains(id)) {
			mIdList.remove(Long.valueOf(id));
			if (mIdList.size() < 1) {
				stopGetLocation();
			}
		}
	}
}
