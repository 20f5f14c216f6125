/*
 * Runs when the GPS wait expires and, if GPS updates are still active, stops them and reports a
 * GPS timeout.
 */
package com.tencent.WBlog.location;

class GpsTimeoutTask
  implements Runnable
{
  final LocationCollector collector;

  GpsTimeoutTask(LocationCollector locationCollector)
  {
    this.collector = locationCollector; } 
  public void run() { if (this.collector.gpsActive) {
      this.collector.stopGpsUpdates();
      this.collector.callback.onProviderTimeout("gps");
    }
  }
}
