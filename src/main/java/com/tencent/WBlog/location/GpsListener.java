/*
 * Location listener for the GPS provider that passes fixes to the collector only after a status
 * report has given a satellite count above three.
 */
package com.tencent.WBlog.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class GpsListener
  implements LocationListener
{
  final LocationCollector collector;
  /**
   * Satellite count from the last status report; it starts at 0 and is reset at each collection
   * run, so no fix passes until a new report arrives.
   */
  private int satelliteCount;

  GpsListener(LocationCollector locationCollector)
  {
    this.collector = locationCollector;
    this.satelliteCount = 0;
  }

  public void onLocationChanged(Location location) {
    // With three or fewer satellites the fix is dropped; a report of 4 lets later fixes through.
    if (this.satelliteCount > 3)
      this.collector.onLocationUpdate("gps", location);
  }

  public void onStatusChanged(String paramString, int status, Bundle bundle)
  {
    switch (status)
    {
    case 1:
      break;
    // Status 2 is LocationProvider.AVAILABLE, and this is the only status that updates the count.
    case 2:
      if ((bundle != null) && (bundle.containsKey("satellites")))
        setSatelliteCount(bundle.getInt("satellites"));
      break;
    case 0:
    }
  }

  public void onProviderEnabled(String provider)
  {
  }

  public void onProviderDisabled(String provider)
  {
  }

  private synchronized void setSatelliteCount(int satelliteCount)
  {
    this.satelliteCount = satelliteCount;
  }

  public synchronized void reset() {
    this.satelliteCount = 0;
  }
}
