/*
 * Drives a list of broadcasts around a GPS position, with an address view as the list header.
 * parseIntent reads the position and map type from the intent, initLayout shows them in the
 * address view, and doRefresh requests results at those coordinates. Each request id is stored in
 * mSeqMap with a TravelRequest, and getCallback returns the one callback created with the
 * controller. The address view follows the pause and resume lifecycle.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.AdrressView;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.MapUtils;
import com.tencent.weibo.cannon.GpsInf;

import java.util.concurrent.ConcurrentHashMap;

public class TravelActivityController extends BaseActivityGroupController
{
  private static final int DEFAULT_FETCH_COUNT = 24;
  protected static final int ACTION_LOADMORE = 1;
  protected static final int ACTION_REFRESH = 0;
  byte mapType;
  private AdrressView mAddressView;
  GpsInf gps = null;
  /**
   * Request id to the TravelRequest describing it, filled by doRefresh.
   */
  protected ConcurrentHashMap<Integer, TravelRequest> mSeqMap = new ConcurrentHashMap();
  private MsgCallback mMessageManagerCallback = new TravelDataCallback(this);

  protected void initLayout()
  {
    super.initLayout();

    this.mAddressView = new AdrressView(this);
    this.mProxyView.setHeaderView(this.mAddressView);
    this.mProxyView.setBlankText(getString(R.string.surrounding_no_broadcast));
    // Reads gps and mapType, so parseIntent must already have set them.
    this.mAddressView.setLocation(this.gps, this.mapType);
    this.mAddressView.playShowAnimation();
  }

  protected void onPause()
  {
    // Null-checked because the address view exists only after initLayout.
    if (this.mAddressView != null)
      this.mAddressView.onPause();
    super.onPause();
  }

  protected void onResume()
  {
    super.onResume();
    if (this.mAddressView != null)
      this.mAddressView.onResume();
  }

  protected void onDestroy()
  {
    if (this.mAddressView != null)
      this.mAddressView.onPause();
    super.onDestroy();
  }

  protected void setHeaderTitle()
  {
    this.mHeader.setMiddleText(getString(R.string.title_around_poi));
  }

  protected void doRefresh()
  {
    setLoadingViewVisable(true);
    // Uses a literal page size of 24, equal to DEFAULT_FETCH_COUNT; gps must be non-null.
    int i = this.mApp.getMessageManager().getPassResult(this.mSeqCookie, 24, this.gps.Latitude, this.gps.Longitude, "", null, 1, 2);
    // Stored for every returned id, with no positivity check; the 0 matches ACTION_REFRESH.
    this.mSeqMap.put(Integer.valueOf(i), new TravelRequest(this, ParameterEnums.MsgListType.MSG_ARROUND, 0, 1));
  }

  protected void parseIntent(Intent intent)
  {
    // mapType ends as 20 when the GPS country code is in China and 21 otherwise. The "gps" extra must
    // be present.
    this.mapType = intent.getByteExtra("mode", (byte)20);
    this.gps = ((GpsInf)intent.getSerializableExtra("gps"));
    if (MapUtils.isChina(this.gps.countryCode))
      this.mapType = 20;
    else
      this.mapType = 21;
  }

  protected MsgCallback getCallback()
  {
    return this.mMessageManagerCallback;
  }
}
