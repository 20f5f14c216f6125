/*
 * Forwards each location update to LocationCollector, tagged with the provider name "network".
 * Status changes and the provider being enabled or disabled are ignored.
 */
package com.tencent.WBlog.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Hands every fix of the network provider to the collector.
 */
class NetworkListener
  implements LocationListener
{
  final LocationCollector collector;

  NetworkListener(LocationCollector locationCollector)
  {
    this.collector = locationCollector;
  }

  public void onLocationChanged(Location location) {
    // The name is passed as a literal rather than read from location.getProvider().
    this.collector.onLocationUpdate("network", location);
  }

  public void onStatusChanged(String provider, int status, Bundle bundle)
  {
  }

  public void onProviderEnabled(String provider)
  {
  }

  public void onProviderDisabled(String provider)
  {
  }
}
