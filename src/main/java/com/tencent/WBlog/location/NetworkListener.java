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

  NetworkListener(LocationCollector paramLocationCollector)
  {
    this.collector = paramLocationCollector;
  }

  public void onLocationChanged(Location paramLocation) {
    this.collector.onLocationUpdate("network", paramLocation);
  }

  public void onStatusChanged(String paramString, int paramInt, Bundle paramBundle)
  {
  }

  public void onProviderEnabled(String paramString)
  {
  }

  public void onProviderDisabled(String paramString)
  {
  }
}
