package com.tencent.WBlog.activity;

import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;
import com.tencent.mapapi.tiles.GeoPoint;
import com.tencent.weibo.cannon.GpsInf;

import java.util.List;

/**
 * The location the screen asked for: from there the bus and driving routes to the merchant are
 * searched; without it the loading ends with a toast.
 */
class MerchantPlanListener extends PoiCallbackAdapter
{
  final MerchantMapActivity activity;

  MerchantPlanListener(MerchantMapActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPoiBatchLoaded(boolean success, List<Integer> seqList, byte[] lbsData, boolean flag1, boolean flag2)
  {
    if (!seqList.contains(Integer.valueOf(this.activity.requestId)))
      return;
    GpsInf gps = MicroblogAppInterface.getInstance().getLocationManager2().getLastGps();
    if (!success || (gps == null))
    {
      this.activity.progressDialog.dismiss();
      Toast.makeText(this.activity, R.string.location_fail, Toast.LENGTH_LONG).show();
      return;
    }
    GeoPoint from = new GeoPoint((int) gps.Latitude, (int) gps.Longitude);
    GeoPoint to = new GeoPoint(this.activity.lat, this.activity.lng);
    this.activity.search.searchBusPlan(from, to, this.activity.city);
    this.activity.search.searchDrivingPlan(from, to);
  }
}
