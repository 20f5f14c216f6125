/*
 * Lists nearby places to pick from, taken either from a list passed in the intent under "tomappoi"
 * or, if there is none, from a POI request to the location manager while a loading indicator is
 * shown. Location and server replies arrive through callback objects built with this activity;
 * they are registered in onResume and unregistered in onPause and again in onDestroy. A
 * main-looper handler also holds the activity. updateIPOList filters incoming items into mData and
 * puts a fixed placeholder at the front, while changeList turns a POI list response into walls
 * followed by POIs that have both a name and an address.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.NearLocationListAdapter;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.manager.LocationManager2;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.PoiData;
import com.tencent.WBlog.model.PoiInfoData;
import com.tencent.WBlog.model.WallPoiInfoData;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.wbengine.cannon.JsonReqGetPoiList;
import com.tencent.weibo.cannon.GetPOIListResponse;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.PoiInfo;
import com.tencent.weibo.cannon.Wall;

import java.util.ArrayList;
import java.util.List;

public class MicroblogMapActivity extends BaseActivity implements SkinChangeListener {
  private final String TAG = "MicroblogMapActivity";
  /**
   * Page size and radius passed to getPoiList in requestIPOList for the first-page request.
   */
  private static final int ITEM_NUM = 30;
  private static final int RADIUS = 1000;
  NearLocationListAdapter mAdapter;
  ListView mListView;
  private View emptyView;
  private MicroblogAppInterface mApp;
  /**
   * Cleared and refilled by updateIPOList; after non-null input, index 0 always holds the
   * placeholder poiData.
   */
  List<PoiData> mData = new ArrayList<PoiData>();
  LocationManager2 mLocationLBSManager;
  /**
   * Id returned by requestPoi and cancelled in onDestroy; it stays 0 when the list came from the
   * intent.
   */
  int reqLoc;

  private MicroblogHeaderV6 mHeader;

  GpsInf currentLocation;

  String defaultLocation;

  byte[] mFixDeviceData;

  JsonReqGetPoiList mJsonReqGetPoiList;

  public int initZoomLevel = 17;

  public long mCurrentLat = 0;

  public long mCurrentLng = 0;

  private boolean mGpsCancelable = true;

  public int mCurrentAlt = 0;

  public static final int RESULT_VIEW_MAP = 4;

  private GeoPoint geoSimulateLocation = null;

  /**
   * Each request id returned by getPoiList is appended here.
   */
  List<Integer> mReqList = new ArrayList<Integer>();

  boolean isFirst = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.microblog_map);

    mApp = MicroblogAppInterface.getInstance();

    mLocationLBSManager = mApp.getLocationManager2();

    // Order matters: loadNearPoiInfo may call showLoaddingView, which needs emptyView from
    // initListView, and it may call updateIPOList, which uses the poiData field initialised at
    // construction.
    initLatAndLngAlt();

    initListView();

    initHeader();

    loadNearPoiInfo();

    setSlashFunction(0, R.id.win_bg);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The manager is fetched again on every resume before registering; onPause unregisters the
    // same two callback objects.
    mLocationLBSManager = MicroblogAppInterface.getInstance().getLocationManager2();
    this.mLocationLBSManager.getCallbacks().register(mlocationCallback);
    this.mApp.getWeiboApiManager().getDispatcher().register(mOtherMessageCallback);
  }

  @Override
  protected void onPause() {
    super.onPause();
    this.mLocationLBSManager.getCallbacks().unregister(mlocationCallback);
    this.mApp.getWeiboApiManager().getDispatcher().unregister(mOtherMessageCallback);
  }

  @Override
  public void onDestroy() {
    // Cleanup is wrapped so that any exception is swallowed and super.onDestroy still runs; the
    // location request and collectors are then stopped after it.
    try {
      if (mAdapter != null) {
        mAdapter.unregisterSkinObserver();
      }
      this.mLocationLBSManager.getCallbacks().unregister(mlocationCallback);
      this.mApp.getWeiboApiManager().getDispatcher().unregister(mOtherMessageCallback);
    } catch (Exception ex) {
    }
    super.onDestroy();
    mLocationLBSManager.cancelRequest(reqLoc);
    mLocationLBSManager.stopCollector();
    mLocationLBSManager.stopAllUpdates();
  }

  private void initLatAndLngAlt() {
    mCurrentLat = getIntent().getLongExtra("latitude", 0);
    mCurrentLng = getIntent().getLongExtra("longitude", 0);
    // The long extras default to 0 and are narrowed to int for GeoPoint, so values outside the int
    // range wrap.
    geoSimulateLocation = new GeoPoint((int) mCurrentLat,(int) mCurrentLng);
    mGpsCancelable = getIntent().getBooleanExtra("gps_cancelable", true);
  }

  private void initListView() {

    currentLocation = (GpsInf) getIntent().getSerializableExtra("current_location");
    defaultLocation = getIntent().getStringExtra("default_location");
    getIntent().getStringExtra("wall_topic");

    mListView = (ListView) findViewById(R.id.list);

    mListView.setDivider(null);
    mListView.setDividerHeight(0);
    // getColor returns a colour value, not a resource id.
    int resId = getResources().getColor(R.color.white);
    mListView.setBackgroundColor(resId);
    mListView.setDrawingCacheEnabled(false);

    // Overscroll is disabled through a helper rather than a direct call.
    ViewUtils.setOverScrollModeSafe(mListView, View.OVER_SCROLL_NEVER);
    mListView.setAdapter(null);
    mListView.setOnItemClickListener(new MapItemClickListener(this));

    emptyView = findViewById(R.id.fullscreen_loading_indicator);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Intent intent = new Intent();
      // Back always returns RESULT_OK with mapactivityfinishType 2 and consumes the key.
      intent.putExtra("mapactivityfinishType", 2);
      setResult(RESULT_OK, intent);
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void initHeader() {
    mHeader = (MicroblogHeaderV6) findViewById(R.id.header);
    mHeader.setMode(4);
    String mapTitle = getResources().getString(R.string.map_lbs_title);
    mHeader.setMiddleText(mapTitle);
    mHeader.setClickListener(new MapCancelListener(this));
  }

  /**
   * Items are kept only when count <= 0 and the name is non-blank; count 0 also needs a non-empty
   * poiId. E.g. count -1, id "", name "Cafe" is kept; count 0, id "a", name "  " is dropped; any
   * positive count is dropped. Null data leaves mData empty, with no placeholder.
   */
  final void updateIPOList(List<PoiData> data) {
    mData.clear();
    if (data != null) {
      for (PoiData item : data) {
        if (item.getCount() == 0
            && (TextUtils.isEmpty(item.getPoiId()) || TextUtils.isEmpty(item.getName()))) {
          continue;
        }
        if (item.getCount() <= 0 && !TextUtils.isEmpty(item.getName())
            && item.getName().trim().length() != 0) {
          mData.add(item);
        }
      }
      // 在列表首位插入占位项
      mData.add(0, poiData);
    }
  }

  private void loadNearPoiInfo() {
    // Any non-null list, even an empty one, skips the location request and the loading view.
    List<PoiData> list = getIntent().getParcelableArrayListExtra("tomappoi");

    if (list != null) {
      updateIPOList(list);
    } else {
      showLoaddingView();
      reqLoc = mLocationLBSManager.requestPoi(true, true);
    }
  }

  private void showLoaddingView() {
    emptyView.setVisibility(View.VISIBLE);
    final TextView actionText = (TextView) findViewById(R.id.current_action);
    actionText.setText(getResources().getString(R.string.hall_locating));
  }

  final void hideLoaddingView() {
    emptyView.setVisibility(View.GONE);
  }

  final void showErrorView(int errCode) {
    hideLoaddingView();
    // errCode is formatted into the retry message, and the loading view is hidden before the
    // toast.
    String message = getResources().getString(R.string.hall_retry_location, errCode);
    WBlogUtils.showTextToastWithDuration(this, message, true);
  }

  @Override
  protected boolean needCheckLogin() {
    return false;
  }

  final void stopLocation() {
    // Posts a MapLocationStarter built with this activity to the app's worker rather than running
    // it on the calling thread.
    mApp.postToWorker(new MapLocationStarter(this));
  }

  final void requestIPOList() {
    int resId = mApp.getWeiboApiManager().getPoiList(mFixDeviceData, RADIUS, PageType.FIRST_PAGE, ITEM_NUM);
    mReqList.add(resId);
  }

  /**
   * Walls come first, then POIs whose name and address are both non-empty, each with "" as its
   * last argument. E.g. 2 walls and 3 POIs, one without an address, give 4 items with the walls at
   * indexes 0 and 1.
   */
  final List<PoiData> changeList(GetPOIListResponse response) {
    List<PoiData> data = new ArrayList<PoiData>();
    List<Wall> wallList = response.walls;
    if (wallList != null) {
      for (Wall temp : wallList) {
        WallPoiInfoData wallInfo = new WallPoiInfoData(temp);
        data.add(wallInfo);
      }
    }

    List<PoiInfo> poiList = response.poiList;

    if (poiList != null) {
      for (PoiInfo temp : poiList) {
        if (!TextUtils.isEmpty(temp.name) && !TextUtils.isEmpty(temp.address)) {
          PoiInfoData poiInfo = new PoiInfoData(temp.name, temp.type, temp.typeName, temp.address,
              temp.poiId, temp.districtCode, temp.distance, temp.hotValue, "");
          data.add(poiInfo);
        }
      }
    }
    return data;
  }

  /**
   * Placeholder that updateIPOList inserts after filtering, so it never goes through the filter;
   * its count and timestamp are both -2, its getters return fixed strings, and writeToParcel
   * writes nothing.
   */
  PoiData poiData = new PoiData() {

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public long getTimestamp() {
      return -2;
    }

    @Override
    public String getPoiId() {
      return "getName";
    }

    @Override
    public String getName() {
      return "getAddress";
    }

    @Override
    public String getExtra() {
      return "regionId";
    }

    @Override
    public String getAddress() {
      return null;
    }

    @Override
    public long getCount() {
      return -2;
    }
  };

  private PoiCallback mlocationCallback = new MapLocationCallback(this);

  private InitCallback mOtherMessageCallback = new MapPoiResponseCallback(this);

  /**
   * Bound to the main looper, so the messages it handles run on the UI thread.
   */
  Handler uiHandler = new MapMessageHandler(this, Looper.getMainLooper());

  private final int FLAG_GPS_SUCC = 0x100;

  private final int FLAG_GPS_ERROR = 0x101;

  private final int TYPE_GPS_ERROR = 0x1;

  private final int TYPE_GPS_TIMEOUT = 0x2;

  private final int TYPE_POILIST_ERROR = 0x3;

  private final int TYPE_POILIST_NULL = 0x4;

}
