/*
 * Shows one post's location on a map. onCreate reads the coordinates and the serialized post from
 * the intent, then builds a header and a map view centred on that point. The steps must run in
 * this order: initExtra fills msgItem, adress and initZoomLevel, and initHeader, measureMapTips
 * and initMapView then read them. The map gets a marker overlay that is built with this activity,
 * and the header's click listener also receives this activity.
 */
package com.tencent.WBlog.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.MapUtils;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class SOSOMapAcivity extends MapActivity {

	private MapMarkerOverlay markOverlay;
	public MapView mMapView = null;
	/**
	 * Default zoom. initExtra lowers it to 4 when the point is outside China, and initMapView
	 * applies it once during setup.
	 */
	public int initZoomLevel = 15;
	private MicroblogHeaderV6 mHeader;
	MsgItem msgItem;

	// 地图通知栏相关变量
	int tipsWidth;
	/**
	 * tipsWidth and tipsHeight are pixel sizes of the address tip. measureMapTips sets them from
	 * mTipsPaint and adress.
	 */
	int tipsHeight;
	Drawable mMapDrawable;
	Paint mTipsPaint;
	String adress;

	// 地图展示模拟定位变量
	private long mCurrentLat = 0;
	private long mCurrentLng = 0;

	/**
	 * Built from the same long extras as the map centre, and like the centre it narrows each long
	 * to int for GeoPoint.
	 */
	GeoPoint geoSimulateLocation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sosomap);
		initLatAndLng();
		initExtra();
		initLayout();
	}

	private void initLatAndLng() {
		// A missing extra defaults to 0, so an intent without coordinates yields the point 0,0.
		mCurrentLat = getIntent().getLongExtra("lat", 0);
		mCurrentLng = getIntent().getLongExtra("lng", 0);
		geoSimulateLocation = new GeoPoint((int) mCurrentLat,
				(int) mCurrentLng);
	}

	private void initExtra() {
		getIntent();
		msgItem = (MsgItem) getIntent().getSerializableExtra("sosomap_to_street_item_data");
		if (msgItem != null && msgItem.gps != null)
		{
			adress = msgItem.gps.Address;
		}
		// extras.getLong returns 0 for an absent key, so a missing lat or lng is checked as
		// coordinate 0.
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			// 不在国内时缩小地图级别
			if(!MapUtils.inChina(extras.getLong("lat"), extras.getLong("lng")))
			{
				initZoomLevel = 4;
			}
		}
	}
	
	private void initLayout() {
		initHeader();
		initMapView();
	}


	private void initHeader() {
		mHeader = (MicroblogHeaderV6) findViewById(R.id.header);
		if (msgItem != null && msgItem.gps != null)
		{
			// A non-empty svid selects mode 10 and adds right-hand button text. Otherwise mode 11
			// is used with only the middle title.
			if (!TextUtils.isEmpty(msgItem.gps.svid))
			{
				mHeader.setMode(10);
				mHeader.setMiddleText("位置");
				mHeader.setRightText("街景地图");
			}
			else
			{
				mHeader.setMode(11);
				mHeader.setMiddleText("位置");
			}
			// A non-empty MchtName replaces the default middle title set just above.
			if (msgItem.gps.MchtName != null && !msgItem.gps.MchtName.isEmpty())
			{
				mHeader.setMiddleText(msgItem.gps.MchtName);
			}
		}
		mHeader.setClickListener(new SOSOMapListener(this));
	}

	@Override
	protected void onDestroy() {
		if (mMapView != null) {
			mMapView.destroyDrawingCache();
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	private void initMapView() {
		mMapView = (MapView) findViewById(R.id.soso_mapview);
		mMapView.setBuiltInZoomControls(true);
		mMapView.getController().setZoom(initZoomLevel);
		measureMapTips();
		Bitmap normalBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.wb_lbs_icon_map);
		Bitmap focusBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.wb_lbs_icon_map);
		mMapDrawable = getResources().getDrawable(R.drawable.map_txt);
		markOverlay = new MapMarkerOverlay(this, normalBitmap, focusBitmap,
				SOSOMapAcivity.this);
		mMapView.addOverlay(markOverlay);
		refreshMapView();
	}

	private void refreshMapView() {
		GeoPoint simulateLocation = new GeoPoint((int) mCurrentLat,
				(int) mCurrentLng);
		if (simulateLocation != null) {
			mMapView.getController().animateTo(simulateLocation);
		}
	}

	public void measureMapTips() {
		// The paint is built on the first call and reused on later calls.
		if (mTipsPaint == null) {
			mTipsPaint = new Paint();
			mTipsPaint.setARGB(225, 75, 75, 75);
			Style style = mTipsPaint.getStyle();
			mTipsPaint.setStyle(style);
			mTipsPaint.setTextSize(DisplayUtils.spToPx(this, 17.0F));
			mTipsPaint.setColor(getResources().getColor(
					R.color.new_input_edit_inputitem_txtcolor_nor));
			mTipsPaint.setFakeBoldText(false);
			mTipsPaint.setAntiAlias(true);
		}
		// Null or empty becomes "". Anything longer than 16 characters keeps its first 16 plus
		// "...", so a 20-character address becomes 19 characters, and that shortened text is what
		// gets measured below.
		if (adress == null || adress.equals("")) {
			adress = "";
		} else if (adress.length() > 16){
			adress = adress.substring(0, 16) + "...";
		}
		FontMetrics ms = mTipsPaint.getFontMetrics();
		// Height is the text line height (descent minus the negative ascent), rounded up, plus
		// 26dp converted to pixels. Width is the measured width of the possibly shortened address.
		tipsHeight = (int) Math.ceil(ms.descent - ms.ascent)
				+ DisplayUtils.dipToPx(this, 26.0F);
		tipsWidth = (int) mTipsPaint.measureText(adress);
	}	
}
