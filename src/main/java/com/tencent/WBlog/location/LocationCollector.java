/*
 * Gathers a one-shot snapshot of the device's surroundings for a location lookup: serving and
 * neighbouring cell identifiers, visible Wi-Fi access points, and a GPS or network location fix.
 * start() clears the previous snapshot, cancels any running collection, and reads cell data. It
 * then either uses cached Wi-Fi results or starts a scan, and it can also request location
 * updates. Wi-Fi, GPS and network collection each have a flag, a lock and a delayed task on a
 * main-looper handler that ends that source if no result comes in time. Results reach the
 * LocationCallback as they arrive, and getPayload or getPoiRequest then package the gathered
 * fields.
 */
package com.tencent.WBlog.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.wbengine.cannon.JsonReqGetPoiList;
import com.tencent.weibo.cannon.LbsCell;
import com.tencent.weibo.cannon.LbsLocation;
import com.tencent.weibo.cannon.LbsWifiMac;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationCollector
{
  private Context context;
  /**
   * Package-visible because the timeout tasks in this package call it directly.
   */
  LocationCallback callback;
  private String deviceModel;
  /**
   * Serving-cell identifiers, all 0 when none was read; in the CDMA branch, mnc, lac and cid hold
   * the system, network and base-station ids.
   */
  private int mcc;
  private int mnc;
  private int lac;
  private int cid;
  /**
   * Bound to the main looper, so every timeout task runs on the main thread.
   */
  private Handler handler = null;
  private TelephonyManager telephonyManager = null;
  private LocationManager locationManager = null;
  private WifiManager wifiManager = null;
  private BroadcastReceiver scanReceiver = null;
  /**
   * Each flag means that source is in progress; the stop methods clear it, and the timeout tasks
   * act only while it is set.
   */
  boolean wifiScanning = false;
  boolean gpsActive = false;
  boolean networkActive = false;
  private ArrayList<NeighboringCellInfo> neighboringCells = null;
  private ArrayList<LbsWifiMac> wifiList = null;
  /**
   * Most recent accepted fix; it is null until a listener delivers one and is cleared by each
   * start.
   */
  private Location lastLocation = null;

  /**
   * Separate locks let each source start and stop without blocking the others.
   */
  private Object wifiLock = new Object();
  private Object gpsLock = new Object();
  private Object networkLock = new Object();

  private GpsListener gpsListener;
  private NetworkListener networkListener;
  private Runnable wifiTimeout = new WifiTimeoutTask(this);
  private Runnable gpsTimeout = new GpsTimeoutTask(this);
  private Runnable networkTimeout = new NetworkTimeoutTask(this);
  private static ArrayList<String> blockedModels;

  public LocationCollector(MicroblogAppInterface microblogAppInterface, LocationCallback locationCallback)
  {
    this.context = microblogAppInterface.getApplicationContext();
    this.callback = locationCallback;
    this.deviceModel = Build.MODEL;
    this.handler = new Handler(Looper.getMainLooper());
    this.telephonyManager = ((TelephonyManager)microblogAppInterface.getSystemService("phone"));
    this.wifiManager = ((WifiManager)microblogAppInterface.getSystemService("wifi"));
    this.locationManager = ((LocationManager)microblogAppInterface.getSystemService("location"));
    this.gpsListener = new GpsListener(this);
    this.networkListener = new NetworkListener(this);

    resetState();
  }

  public synchronized boolean start(boolean withLocationUpdates)
  {
    // State is cleared first so new data never mixes with the last run; stopAll then clears the
    // flags, which the start methods check before starting again.
    resetState();
    stopAll();

    // Cell data is read only when airplane mode is off.
    if (isAirplaneModeOff()) {
      readCellInfo();
    }
    if (isWifiEnabled())
      startWifiScan();
    else {
      // With Wi-Fi off, status is reported at once from the cell data alone.
      reportStatus();
    }
    if (withLocationUpdates) {
      startLocationUpdates();
    }
    return true;
  }

  public synchronized void stopAll()
  {
    if (this.wifiScanning) {
      stopWifiScan();
    }
    if (this.networkActive) {
      stopNetworkUpdates();
    }
    if (this.gpsActive)
      stopGpsUpdates();
  }

  public boolean isGpsActive()
  {
    return this.gpsActive;
  }

  public boolean isNetworkActive()
  {
    return this.networkActive;
  }

  public byte[] getPayload()
  {
    LbsDataEncoder lbsDataEncoder = new LbsDataEncoder();

    ArrayList arrayList = new ArrayList();

    // The serving cell goes first with signal 0, followed by each neighbour with the serving
    // cell's mcc, mnc and lac plus its own cid and rssi. When no cell was read, this first entry
    // is all zeros.
    arrayList.add(new LbsCell(this.mcc, this.mnc, this.lac, this.cid, 0));

    Iterator iterator = this.neighboringCells.iterator();
    while (iterator.hasNext()) {
      NeighboringCellInfo neighboringCellInfo = (NeighboringCellInfo)iterator.next();
      arrayList.add(new LbsCell(this.mcc, this.mnc, this.lac, neighboringCellInfo.getCid(), neighboringCellInfo.getRssi()));
    }

    lbsDataEncoder.setCells(arrayList);

    lbsDataEncoder.setWifis(this.wifiList);
    if (this.lastLocation != null) {
      LbsLocation lbsLocation = new LbsLocation();
      // Coordinates are scaled to integer millionths and truncated, so 12.3456789 becomes
      // 12345678. Bearing is kept to hundredths (45.5 becomes 4550), and time goes from
      // milliseconds to seconds.
      lbsLocation.longitude = (int)(this.lastLocation.getLongitude() * 1000000.0D);
      lbsLocation.latitude = (int)(this.lastLocation.getLatitude() * 1000000.0D);
      lbsLocation.altitude = (int)this.lastLocation.getAltitude();
      lbsLocation.accuracy = (int)this.lastLocation.getAccuracy();
      lbsLocation.bearing = (int)(this.lastLocation.getBearing() * 100.0F);
      lbsLocation.speed = (int)this.lastLocation.getSpeed();
      lbsLocation.time = (this.lastLocation.getTime() / 1000L);
      lbsDataEncoder.setLocation(lbsLocation);
    }
    return lbsDataEncoder.encode();
  }

  /**
   * Returns null when no fix has arrived; otherwise it uses the same scaling as getPayload.
   */
  public JsonReqGetPoiList getPoiRequest()
  {
    JsonReqGetPoiList jsonReqGetPoiList = null;
    if (this.lastLocation != null) {
      jsonReqGetPoiList = new JsonReqGetPoiList();
      jsonReqGetPoiList.longitude = (int)(this.lastLocation.getLongitude() * 1000000.0D);
      jsonReqGetPoiList.latitude = (int)(this.lastLocation.getLatitude() * 1000000.0D);
      jsonReqGetPoiList.altitude = (int)this.lastLocation.getAltitude();
      jsonReqGetPoiList.accuracy = (int)this.lastLocation.getAccuracy();
      jsonReqGetPoiList.bearing = (int)(this.lastLocation.getBearing() * 100.0F);
      jsonReqGetPoiList.speed = (int)this.lastLocation.getSpeed();
      jsonReqGetPoiList.time = (this.lastLocation.getTime() / 1000L);
    }
    return jsonReqGetPoiList;
  }

  public void stop()
  {
    stopAll();
  }

  final boolean stopWifiScan()
  {
    synchronized (this.wifiLock)
    {
      // Always returns true, and the flag is cleared even if unregistering throws. In that case
      // the timeout stays posted, finds the flag cleared when it fires, and only reports status.
      if (this.wifiScanning) {
        if (this.scanReceiver != null) {
          try {
            this.context.unregisterReceiver(this.scanReceiver);
            this.handler.removeCallbacks(this.wifiTimeout);
          }
          catch (Exception exception)
          {
          }
        }
        this.wifiScanning = false;
      }
      return true;
    }
  }

  public boolean stopGpsUpdates()
  {
    synchronized (this.gpsLock) {
      if (this.gpsActive) {
        try {
          this.locationManager.removeUpdates(this.gpsListener);
          this.handler.removeCallbacks(this.gpsTimeout);
        }
        catch (Exception exception)
        {
        }
        finally {
          // The flag is cleared even when removeUpdates throws, so a later start is not blocked.
          this.gpsActive = false;
        }
      }
      return true;
    }
  }

  public boolean stopNetworkUpdates()
  {
    synchronized (this.networkLock) {
      if (this.networkActive) {
        try {
          this.locationManager.removeUpdates(this.networkListener);
          this.handler.removeCallbacks(this.networkTimeout);
        }
        catch (Exception exception)
        {
        }
        finally {
          this.networkActive = false;
        }
      }
      return true;
    }
  }

  private void readCellInfo()
  {
    // Phone type 1 is GSM and 2 is CDMA; other types leave every identifier at 0.
    switch (this.telephonyManager.getPhoneType())
    {
    case 1:
      GsmCellLocation gsmCellLocation = (GsmCellLocation)this.telephonyManager.getCellLocation();
      if (gsmCellLocation != null) {
        this.lac = gsmCellLocation.getLac();
        this.cid = gsmCellLocation.getCid();
        // When both lac and cid are non-positive there is no usable cell, so all identifiers are
        // zeroed and neighbours are not read.
        if ((this.lac <= 0) && (this.cid <= 0)) {
          this.mcc = (this.mnc = this.lac = this.cid = 0);
          break;
        }
        String networkOperator = this.telephonyManager.getNetworkOperator();
        if (networkOperator != null)
          try {
            // The first three digits of the operator string are the mcc and the rest the mnc, so
            // "12345" gives 123 and 45. A parse failure zeroes everything and skips neighbours,
            // while a null string leaves mcc and mnc at 0 but still reads neighbours.
            this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
            this.mnc = Integer.parseInt(networkOperator.substring(3));
          }
          catch (Exception exception) {
            this.mnc = (this.mcc = this.lac = this.cid = 0);
            break;
          }
        List list = this.telephonyManager.getNeighboringCellInfo();
        if (list != null) {
          this.neighboringCells.addAll(list);
        }

      }

      break;
    case 2:
      // CDMA cell data is read via reflection
      try {
        Class cdmaCellLocationClass = Class.forName("android.telephony.cdma.CdmaCellLocation");
        if (cdmaCellLocationClass == null)
          break;
        cdmaCellLocationClass.getConstructor(new Class[0]);

        // If getCellLocation returns another type, invoke throws, the trace is printed, and fields
        // set so far keep their values.
        CellLocation cellLocation = this.telephonyManager.getCellLocation();

        Method method = cdmaCellLocationClass.getMethod("getSystemId", new Class[0]);
        if (method != null) {
          this.mnc = ((Integer)method.invoke(cellLocation, new Object[0])).intValue();
        }
        method = cdmaCellLocationClass.getMethod("getNetworkId", new Class[0]);
        if (method != null) {
          this.lac = ((Integer)method.invoke(cellLocation, new Object[0])).intValue();
        }
        method = cdmaCellLocationClass.getMethod("getBaseStationId", new Class[0]);
        if (method != null) {
          this.cid = ((Integer)method.invoke(cellLocation, new Object[0])).intValue();
        }
        String networkOperator = this.telephonyManager.getNetworkOperator();
        if (networkOperator == null) {
          break;
        }
        try {
          // Only the mcc comes from the operator string here; a parse failure leaves it 0.
          this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
        }
        catch (Exception exception)
        {
        }
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
  }

  private boolean startWifiScan()
  {
    boolean success = true;
    synchronized (this.wifiLock) {
      if (!this.wifiScanning)
        try {
          // Cached scan results are used first; a fresh scan starts only when there are none.
          collectWifiResults();
          if (this.wifiList.size() == 0) {
            if (this.scanReceiver == null) {
              this.scanReceiver = new WifiScanReceiver(this);
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
            // Only broadcasts from senders holding the named permission reach the receiver.
            this.context.registerReceiver(this.scanReceiver, intentFilter, "com.tencent.weibo.permission.ACCESS", null);
            // Set before the scan starts so that onWifiScanResult accepts the result broadcast.
            this.wifiScanning = true;

            this.wifiManager.startScan();
            // A scan with no results within 3 seconds is ended by WifiTimeoutTask.
            this.handler.postDelayed(this.wifiTimeout, 3000L);
          } else {
            this.wifiScanning = false;
            reportStatus();
          }
        }
        catch (Exception exception) {
          // A failure gives false, which start discards.
          success = false;
        }
    }
    return success;
  }

  /**
   * Appends to wifiList; resetState at each start empties it.
   */
  private void collectWifiResults() {
    List list = this.wifiManager.getScanResults();
    if (list != null) {
      Iterator iterator = list.iterator();
      while (iterator.hasNext()) {
        ScanResult scanResult = (ScanResult)iterator.next();
        this.wifiList.add(new LbsWifiMac(scanResult.BSSID, scanResult.level));
      }
    }
  }

  final void onWifiScanResult()
  {
    // Broadcasts after the scan has ended are ignored. The finally block stops the scan and
    // reports status even if reading the results throws.
    if (this.wifiScanning)
      try {
        collectWifiResults();
      } catch (Exception exception) {
      }
      finally {
        stopWifiScan();
        reportStatus();
      }
  }

  private boolean startLocationUpdates()
  {
    boolean success = true;
    // GPS updates come every 1000 ms with no minimum distance and are ended after 180 seconds by
    // GpsTimeoutTask; assistance data is requested first.
    if ((!this.gpsActive) && (isGpsProviderEnabled())) {
      synchronized (this.gpsLock) {
        try {
          injectGpsAssistance();
          this.locationManager.requestLocationUpdates("gps", 1000L, 0.0F, this.gpsListener);
          this.gpsActive = true;

          this.handler.postDelayed(this.gpsTimeout, 180000L);
        }
        catch (Exception exception) {
          success = false;
        }
      }
    }
    // The network provider uses the same interval with a 60-second timeout. A failure in one
    // provider does not stop the other from starting, but it makes the result false.
    if ((!this.networkActive) && (isNetworkProviderEnabled())) {
      synchronized (this.networkLock) {
        try {
          this.locationManager.requestLocationUpdates("network", 1000L, 0.0F, this.networkListener);
          this.networkActive = true;

          this.handler.postDelayed(this.networkTimeout, 60000L);
        }
        catch (Exception exception) {
          success = false;
        }
      }
    }
    return success;
  }

  final void onLocationUpdate(String provider, Location location)
  {
    if (location != null) {
      // A GPS fix ends both GPS and network updates. A network fix ends only network updates, so
      // GPS keeps running and a later GPS fix replaces lastLocation. A null location is ignored.
      if (provider.equals("gps")) {
        stopGpsUpdates();
      }
      stopNetworkUpdates();
      this.lastLocation = location;
      this.callback.onLocationUpdated(provider);
    }
  }

  private void resetState()
  {
    this.mnc = (this.mcc = this.lac = this.cid = 0);

    if (this.neighboringCells == null)
      this.neighboringCells = new ArrayList();
    else {
      this.neighboringCells.clear();
    }
    if (this.wifiList == null)
      this.wifiList = new ArrayList();
    else {
      this.wifiList.clear();
    }
    this.lastLocation = null;

    // Resetting the satellite count means each run needs a fresh satellite report before GPS fixes
    // pass.
    this.gpsListener.reset();
  }

  final void reportStatus()
  {
    // bit 0: cell found, bit 1: wifi networks found
    int i = 0x0 | (this.cid != 0 ? 1 : 0);

    // A read cell with no access points gives 1, and a cell with access points gives 3.
    i |= (this.wifiList.size() > 0 ? 0x2 : 0);

    this.callback.onSatelliteStatus(i);

    // Removing the Wi-Fi timeout stops it from reporting a second time after status came from
    // another path.
    this.handler.removeCallbacks(this.wifiTimeout);
  }

  private boolean isAirplaneModeOff()
  {
    // Returns false without a telephony manager, so cell reading is skipped.
    if (this.telephonyManager != null)
      return Settings.System.getInt(this.context.getContentResolver(), "airplane_mode_on", 0) == 0;
    return false;
  }

  private boolean isWifiEnabled() {
    if (this.wifiManager == null) {
      return false;
    }
    return this.wifiManager.isWifiEnabled();
  }

  private boolean isGpsProviderEnabled() {
    boolean enabled = false;
    if (this.locationManager != null)
      try {
        enabled = this.locationManager.isProviderEnabled("gps");
      }
      catch (Exception exception) {
      }
    return enabled;
  }

  private boolean isNetworkProviderEnabled() {
    boolean enabled = false;
    if (this.locationManager != null)
      try {
        enabled = this.locationManager.isProviderEnabled("network");
      }
      catch (Exception exception) {
      }
    return enabled;
  }

  private void injectGpsAssistance()
  {
    try
    {
      // Asks the GPS provider to inject assistance data and time before updates start; failures
      // are ignored.
      this.locationManager.sendExtraCommand("gps", "force_xtra_injection", null);

      this.locationManager.sendExtraCommand("gps", "force_time_injection", null);
    }
    catch (Exception exception)
    {
    }
  }

  static
  {
    blockedModels = new ArrayList();

    blockedModels.add("GT-I9100");
  }
}
