/*
 * Fills in the location of registered drafts. registerLocUpdate writes a placeholder location to
 * the draft and, if listening is not already running, starts listening on the enabled network and
 * GPS providers with a ten-second timer. A fix that beats the previous one is written to every
 * registered draft, and each fix is reported as success to the handler. If the timer fires first,
 * failure is reported, listening stops and the best last-known fix is used instead; listening also
 * stops when the last draft unregisters.
 */
package com.tencent.WBlog.manager;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.WBlog.WBlogApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WBlogLocationManager {
  public static final int LOCATION_GET_SUCCESS = 12;
  public static final int LOCATION_GET_FAILED = 11;
  
  /**
   * Replaced on each registerLocUpdate call, so status messages go to the handler passed most
   * recently.
   */
  private Handler handler_from_input = null;
  private LocationManager locationManager;
  private ArrayList<Long> mIdList = new ArrayList<Long>();
  private boolean mHasStart ;
  private WBlogLocationListener mLocationListener;
  private Timer timer;
  private Context mContext;
  private Location userLocation = null;

  private WBlogDraftManager mWBlogDraftManager;

  public Location getUserLocation() {
	return userLocation;
  }

  public WBlogLocationManager (Context cxt) {
    locationManager = (LocationManager) cxt.getSystemService(Context.LOCATION_SERVICE);
    mWBlogDraftManager = ((WBlogApp)cxt.getApplicationContext()).getWBlogDraftManager();
    mContext = cxt;
  }

  /**
   * Decides whether newlocation should replace oldlocation: a fix more than 30 s newer always wins
   * and one more than 30 s older always loses; otherwise accuracy and provider decide.
   */
  private static boolean isBetterLocation(Location oldlocation, Location newlocation) {
	  if (newlocation == null) {
		  return false;
	  }
	  
	  if (oldlocation == null) {
		  return true;
	  }

	  long timeDelta = newlocation.getTime() - oldlocation.getTime();
	  boolean isSignificantlyNewer = timeDelta > 30000;
	  boolean isSignificantlyOlder = timeDelta < -30000;
	  boolean isNewer = timeDelta > 0;

	  if (isSignificantlyNewer) {
		  return true;
	  } else if (isSignificantlyOlder) {
		  return false;
	  }

	  // getAccuracy is a radius in metres, so a negative delta means the new fix is tighter.
	  // Example: old 50 m, new 150 m, 10 s newer, same provider: the delta of 100 fails the first
	  // two tests but passes the third, so the new fix is taken.
	  int accuracyDelta = (int) (newlocation.getAccuracy() - oldlocation.getAccuracy());
	  boolean isMoreAccurate = accuracyDelta > 0;
	  boolean isLessAccurate = accuracyDelta < 0;
	  boolean isSignificantlyLessAccurate = accuracyDelta > 200;

	  boolean isFromSameProvider = isSameProvider(oldlocation.getProvider(),
			  newlocation.getProvider());

	  if (isLessAccurate) {
		  return true;
	  } else if (isNewer && !isMoreAccurate) {
		  return true;
	  } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
		  return true;
	  }
	  return false;
  }

  private static boolean isSameProvider(String oldlocationProvider, String newlocationProvider) {
    if (oldlocationProvider == null) {
      return newlocationProvider == null;
    }
    return oldlocationProvider.equals(newlocationProvider);
  }

  /**
   * Fallback after ten seconds without a fix: reports failure, stops listening, then writes the
   * best last-known fix to every registered draft.
   */
  class GetLastLocation extends TimerTask {
    public void run() {
      Message message = handler_from_input.obtainMessage(LOCATION_GET_FAILED);
      handler_from_input.sendMessage(message);
      stopGetLocation();
      
      Location lastKnown = getLastKnown(mContext);
      if (lastKnown != null) {
        synchronized (WBlogLocationManager.this) {
          for (long id : mIdList) {
            updateDraft(lastKnown, id);
          }
        }
      }
    }
  }
  
  /**
   * Picks the best last-known fix over the enabled providers with isBetterLocation; any exception
   * ends the scan and returns what was found so far.
   */
  public static Location getLastKnown(Context cxt) {
	  LocationManager lm = (LocationManager) cxt.getSystemService(Context.LOCATION_SERVICE);
	  Location bestLocation = null;
	  try {
	      List<String> providers = lm.getProviders(true);
	      for (String pvdname : providers) {
	          Location loca = lm.getLastKnownLocation(pvdname);
	          if (isBetterLocation(bestLocation, loca)) {
	              bestLocation = loca;
	          }
	      }		  
	  }
	  catch (Exception e) {
	  }
	  return bestLocation;
  }

  public static boolean hasProvider(Context cxt) {
      LocationManager lm = (LocationManager) cxt.getSystemService(Context.LOCATION_SERVICE);

      boolean gps_enabled=false, network_enabled=false;

      try {
    	  gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    	  network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
      } catch(Exception e) {
      }

      if (!gps_enabled && !network_enabled) {
    	  return false;
      }

      return true;
  }

  private class WBlogLocationListener implements LocationListener {
    public void onLocationChanged(Location location) {
      Message message = handler_from_input.obtainMessage(LOCATION_GET_SUCCESS);
      handler_from_input.sendMessage(message);
      timer.cancel();
      
      // Later fixes that do not beat userLocation are ignored, though the success message and the
      // timer cancel still happen on every fix.
      if (isBetterLocation(userLocation, location)) {
    	  userLocation = location;

          for (long id : mIdList) {
            updateDraft(location, id);
            mWBlogDraftManager.onUpdateGeographyDone(id, true);
          }
      }
    }
   
    public void onProviderDisabled(String provider) {
    }
  
    public void onProviderEnabled(String provider) {
      locationManager.requestLocationUpdates(provider, (long)0, (float)0, mLocationListener);
    }
  
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
  }

  private void updateDraft(Location loca, long id) {
	  if (loca != null) {
	      mWBlogDraftManager.insertLocationById(loca.getLongitude(), loca.getLatitude(), loca.getAltitude(), id);
	  }
	  else {
	      // -1, -1, 0 is the placeholder written while no fix is known.
	      mWBlogDraftManager.insertLocationById(-1, -1, 0, id);
	  }
  }

  public synchronized void registerLocUpdate(long id, Handler handler) {
    handler_from_input = handler;
    // An id already registered only updates the handler.
    if (mIdList.contains(id)) {
    	return;
    }
    updateDraft(null, id);
    mIdList.add(id);

    if (!mHasStart) {
    	startGetLocation();
    }
  }

  public synchronized void unregisterLocUpdate(long id) {
	  if (mIdList.contains(id)) {
		  // remove gets a long, which cannot narrow to the int index overload, so it is boxed to
		  // Long and removes by value.
		  mIdList.remove(id);
		
		  if (mIdList.size()<1) {
			  stopGetLocation();
		  }
	  }
  }

  public void startGetLocation() {
    // mHasStart is checked and set under the lock so only one caller registers listeners and a
    // timer; the rest runs outside the lock.
    synchronized(this) {
      if (mHasStart) {
        return;
      }
      mHasStart = true;
    }

    boolean gps_enabled=false, network_enabled=false;

    try {
      gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
      network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    } catch(Exception ex) {
    }

    mLocationListener = new WBlogLocationListener();
    if (network_enabled){
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, (long)0, (float)0, mLocationListener);
    }
    if(gps_enabled) {
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, (long)0, (float)0, mLocationListener);
    }

    timer = new Timer();
    timer.schedule(new GetLastLocation(), 10000);
  }

  public void stopGetLocation() {
    synchronized(this) {
      if (mHasStart) {
        locationManager.removeUpdates(mLocationListener);
    
        mHasStart = false;
    
        timer.cancel();
      }
    }

    // Clearing userLocation lets the next session accept its first fix without comparison.
    userLocation = null;
  }
}
