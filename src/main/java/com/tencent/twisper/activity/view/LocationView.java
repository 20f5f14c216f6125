/*
 * A compound view that gets the device location and requests nearby places for it. startLocating
 * checks the network, registers locationListener with the shared LocationManager and shows a
 * spinner. handleLocation turns a Location into an LbsLocation, encodes it and sends a
 * "mission_load_poi_list" mission through the app's AccountSession. initViews registers
 * poiReceiver for that same action with the local broadcast manager, and stopLocating releases the
 * manager and unregisters the receiver, so each view needs one stopLocating call. reset clears the
 * stored location and returns the view to its "add location" look.
 */
package com.tencent.twisper.activity.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.app.CommonApplication;
import com.tencent.mapapi.map.LocationListener;
import com.tencent.mapapi.map.LocationManager;
import com.tencent.twisper.activity.AccountSession;
import com.tencent.twisper.codec.LbsLocationEncoder;
import com.tencent.weibo.cannon.LbsLocation;

public class LocationView extends LinearLayout {
   private static final int DEFAULT_VALUE = 0;
   View rootLayout;
   ProgressBar progressBar;
   ImageView iconView;
   TextView descText;
   /**
    * Starts as NoLocation; startLocating sets RequestingLocation and reset sets ClosedLocation.
    */
   LocationStatus status;
   private LocationListener locationListener;
   private LbsLocation lbsLocation;
   /**
    * Encoded form of lbsLocation; both are null until a location is handled and again after reset.
    */
   private byte[] poiData;
   protected BroadcastReceiver poiReceiver;

   public LocationView(Context context) {
      super(context);
      this.status = LocationStatus.NoLocation;
      this.locationListener = new LocationUpdateListener(this);
      this.poiReceiver = new PoiListReceiver(this);
      this.initViews();
   }

   public LocationView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.status = LocationStatus.NoLocation;
      this.locationListener = new LocationUpdateListener(this);
      this.poiReceiver = new PoiListReceiver(this);
      this.initViews();
   }

   private void initViews() {
      // Inflated with this view as parent, so the ids below are found among its children.
      LayoutInflater.from(this.getContext()).inflate(R.layout.tw_location_view, this, true);
      this.iconView = (ImageView)this.findViewById(R.id.tw_location_view_icon);
      this.progressBar = (ProgressBar)this.findViewById(R.id.tw_location_view_progressbar);
      this.rootLayout = this.findViewById(R.id.tw_location_view_root_layout);
      this.descText = (TextView)this.findViewById(R.id.tw_location_view_desc_txt);
      // The delete dialog is only built here; the root click listener receives the builder.
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getContext());
      dialogBuilder.setMessage(this.getResources().getString(R.string.tw_write_location_delete_dialog_msg));
      dialogBuilder.setCancelable(true);
      dialogBuilder.setPositiveButton(R.string.tw_write_location_delete_dialog_left_btn, new DeleteDialogPositiveListener(this));
      dialogBuilder.setNegativeButton(R.string.tw_write_location_delete_dialog_right_btn, new DeleteDialogNegativeListener(this));
      this.rootLayout.setOnClickListener(new LocationRootClickListener(this, dialogBuilder));
      IntentFilter filter = new IntentFilter();
      filter.addAction("mission_load_poi_list");
      // Registered once per view; only stopLocating removes it, not reset.
      LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.poiReceiver, filter);
   }

   final void handleLocation(Location location) {
      LbsLocationEncoder encoder = new LbsLocationEncoder();
      this.lbsLocation = new LbsLocation();
      // coordinates are sent as micro-degrees
      this.lbsLocation.longitude = (int)(location.getLongitude() * 1000000.0D);
      this.lbsLocation.latitude = (int)(location.getLatitude() * 1000000.0D);
      this.lbsLocation.altitude = (int)location.getAltitude();
      this.lbsLocation.accuracy = (int)location.getAccuracy();
      // Bearing is kept in hundredths of a degree, e.g. 90.5 becomes 9050; the casts truncate
      // toward zero, so altitude, accuracy and speed lose their fractions.
      this.lbsLocation.bearing = (int)(location.getBearing() * 100.0F);
      this.lbsLocation.speed = (int)location.getSpeed();
      // Milliseconds since the epoch become whole seconds.
      this.lbsLocation.time = location.getTime() / 1000L;
      encoder.setLocation(this.lbsLocation);
      this.poiData = encoder.encode();
      Intent intent = new Intent("mission_load_poi_list");
      intent.putExtra("lbsData", this.poiData);
      intent.putExtra("radius", 0);
      intent.putExtra("reqNum", 0);
      intent.putExtra("lastPos", false);
      // The application must be a CommonApplication whose delegate is an AccountSession, or these
      // casts throw.
      AccountSession session = (AccountSession)((CommonApplication)this.getContext().getApplicationContext()).getDelegate();
      session.sendMission(intent);
   }

   public LbsLocation getLbsLocation() {
      return this.lbsLocation;
   }

   public byte[] getPoiData() {
      return this.poiData;
   }

   public void stopLocating() {
      LocationManager.getInstance().release();
      LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.poiReceiver);
   }

   final void reset() {
      LocationManager manager = LocationManager.getInstance();
      // Stops the provider and clears the manager without releasing it, unlike stopLocating, and
      // leaves poiReceiver registered.
      manager.disableProvider();
      manager.clear();
      this.status = LocationStatus.ClosedLocation;
      this.poiData = null;
      this.lbsLocation = null;
      this.rootLayout.setSelected(false);
      this.descText.setText(R.string.tw_write_location_add);
      // 8 is View.GONE and 0 is View.VISIBLE, so the spinner is hidden and the icon shown again.
      this.progressBar.setVisibility(8);
      this.iconView.setVisibility(0);
   }

   public LocationStatus getStatus() {
      return this.status;
   }

   private boolean isNetworkAvailable() {
      ConnectivityManager cm = (ConnectivityManager)this.getContext().getSystemService("connectivity");
      // No active network counts as unavailable.
      return cm.getActiveNetworkInfo() != null?cm.getActiveNetworkInfo().isAvailable():false;
   }

   public void startLocating() {
      if(this.isNetworkAvailable()) {
         this.status = LocationStatus.RequestingLocation;
         LocationManager locationManager = LocationManager.getInstance();
         // The listener is registered before the provider is enabled.
         locationManager.requestLocationUpdates(this.locationListener);
         locationManager.enableProvider(this.getContext());
         this.progressBar.setVisibility(0);
         this.iconView.setVisibility(8);
         this.descText.setText(this.getResources().getString(R.string.tw_write_location_requesting));
      } else {
         // Without a network the status is left unchanged and a dialog is shown instead.
         this.showNetworkDisabledDialog();
      }

   }

   private void showNetworkDisabledDialog() {
      // A new dialog is built and shown on every call.
      AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
      builder.setMessage(this.getResources().getString(R.string.tw_write_network_disabled_dialog_msg));
      builder.setCancelable(true);
      builder.setPositiveButton(R.string.tw_write_network_disabled_dialog_left_btn, new NetworkDialogPositiveListener(this));
      builder.setNegativeButton(R.string.tw_write_network_disabled_dialog_right_btn, new NetworkDialogNegativeListener(this));
      builder.show();
   }

   public enum LocationStatus {
      RequestingLocation,
      OpenedLocation,
      ClosedLocation,
      NoLocation;
   }
}
