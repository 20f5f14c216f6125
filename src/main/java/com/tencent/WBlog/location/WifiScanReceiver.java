/*
 * Forwards every scan-results broadcast it receives to the collector, which ignores it unless a
 * scan is still pending.
 */
package com.tencent.WBlog.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiScanReceiver extends BroadcastReceiver
{
  final LocationCollector collector;

  WifiScanReceiver(LocationCollector locationCollector)
  {
    this.collector = locationCollector;
  }

  public void onReceive(Context context, Intent intent)
  {
    this.collector.onWifiScanResult();
  }
}
