/*
 * Receives results from the collector: fixes by provider, a found-data bitmask, and provider
 * timeouts.
 */
package com.tencent.WBlog.location;

public abstract interface LocationCallback
{
  public abstract void onLocationUpdated(String provider);

  public abstract void onSatelliteStatus(int status);

  public abstract void onProviderTimeout(String provider);
}
