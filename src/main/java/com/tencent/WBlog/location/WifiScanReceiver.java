package com.tencent.WBlog.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives scan-result broadcasts. The collector decides whether a scan is still pending.
 */
class WifiScanReceiver extends BroadcastReceiver
{
  final LocationCollector collector;

  WifiScanReceiver(LocationCollector paramLocationCollector)
  {
    this.collector = paramLocationCollector;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    this.collector.onWifiScanResult();
  }
}
