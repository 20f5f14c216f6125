/*
 * Ends a Wi-Fi scan that gave no results in time and reports whatever status has been collected.
 */
package com.tencent.WBlog.location;

class WifiTimeoutTask
  implements Runnable
{
  final LocationCollector collector;

  WifiTimeoutTask(LocationCollector locationCollector)
  {
    this.collector = locationCollector; } 
  public void run() { if (this.collector.wifiScanning) {
      this.collector.stopWifiScan();
    }
    this.collector.reportStatus();
  }
}
