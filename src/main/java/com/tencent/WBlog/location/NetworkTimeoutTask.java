/*
 * Runs when the network-provider wait expires; if network updates are still active, it stops them
 * and reports a network timeout.
 */
package com.tencent.WBlog.location;

class NetworkTimeoutTask
  implements Runnable
{
  final LocationCollector collector;

  NetworkTimeoutTask(LocationCollector locationCollector)
  {
    this.collector = locationCollector; } 
  public void run() { if (this.collector.networkActive) {
      this.collector.stopNetworkUpdates();
      this.collector.callback.onProviderTimeout("network");
    }
  }
}
