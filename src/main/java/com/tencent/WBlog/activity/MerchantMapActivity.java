/*
 * Shows a map with a merchant marker overlay, plus a bus or driving route to it, and the route
 * text below. onCreate registers planListener with the location manager and mapListener with the
 * feed manager. It then inflates the views, starts a POI location request if a location provider
 * exists, reads the target lat, lng and city from the intent, and builds the marker overlay and a
 * Search. switchRoute swaps between bus and driving modes: bus mode draws the element of busPlans
 * picked by a tab index, and driving mode draws drivingPlan, so these fields must be set before it
 * runs. onDestroy undoes both registrations and cancels the request.
 */
package com.tencent.WBlog.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogApp;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.FeedManager;
import com.tencent.WBlog.manager.listener.MapListener;
import com.tencent.WBlog.manager.WBlogLocationManager;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.mapapi.service.Search;
import com.tencent.mapapi.service.routeplan.BusPlan;
import com.tencent.mapapi.service.routeplan.BusPlanOverlay;
import com.tencent.mapapi.service.routeplan.DrivingPlan;
import com.tencent.mapapi.service.routeplan.DrivingPlanOverlay;
import com.tencent.mapapi.service.routeplan.DrivingSection;
import com.tencent.mapapi.tiles.ItemizedOverlay;
import com.tencent.mapapi.tiles.MapActivity;
import com.tencent.mapapi.tiles.MapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MerchantMapActivity extends MapActivity{
	private MicroblogAppInterface app;
	private FeedManager managerHolder;
	
	public MapView mapView;
	private Button backButton;
	private LinearLayout busLayout, carLayout;
	private ImageView busImage, carImage;
	private Button tabButton1, tabButton2, tabButton3;
	private TextView contentText;
	
	private BusPlanOverlay busOverlay;
	private DrivingPlanOverlay drivingOverlay;
	private ItemizedOverlay itemizedOverlay;
	Search search;
	
	ProgressDialog progressDialog;
	
	/**
	 * Id returned by requestPoi; it stays 0 when no provider was found, and onDestroy passes it to
	 * cancelRequest either way.
	 */
	int requestId = 0;
	/**
	 * Raw list of BusPlan objects indexed by the tab index (0, 1 or 2); it must be non-null before
	 * switchRoute is called in bus mode, since its size drives the tab visibility.
	 */
	List busPlans;
	DrivingPlan drivingPlan;
	int sectionIndex = 0, planIndex = 0;
	/**
	 * Read from long intent extras and narrowed to int; a missing extra gives 0.
	 */
	int lat = 0;
	int lng = 0;
	String city = "";
	ArrayList pendingList = new ArrayList();
	
	/**
	 * tabBus and tabCar (1 and 2) select the search mode in switchRoute, while tabWalk, tabFirst
	 * and tabSecond (0, 1, 2) are bus plan indexes used by updateTabs and showBusRoute; the two
	 * sets share numeric values.
	 */
	private final int tabBus = 1, tabCar = 2, tabWalk = 0, tabFirst = 1, tabSecond = 2;
	/**
	 * Holds the bus plan index last shown by switchRoute; it starts at 0, the first plan.
	 */
	int currentMode = tabWalk;
	public int zoomLevel = 15;
	
	/**
	 * A single listener is shared by the back button, both mode layouts and all three tabs; as a
	 * field initializer it exists before onCreate calls initViews.
	 */
	private View.OnClickListener clickListener = new MerchantMapClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = MicroblogApp.getInstance();
		// Registration happens before loadIntentData calls requestPoi, so the callback is in place
		// when the request starts.
		app.getLocationManager2().getCallbacks().register(planListener);
		
		managerHolder = app.getFeedManager();
		managerHolder.getListeners().add(mapListener);

		// initViews must run first because it sets the content view that initMap searches for the
		// map view.
		initViews();
		loadIntentData();
		initMap();
	}
	
	@Override
	public void onDestroy() {
		busPlans = null;
		drivingPlan = null;
		// Mirrors the registrations made in onCreate.
		app.getLocationManager2().getCallbacks().unregister(planListener);
		app.getLocationManager2().cancelRequest(requestId);
		managerHolder.getListeners().remove(mapListener);
		
		super.onDestroy();
	}
	
	private void initViews() {
		setContentView( R.layout.merchant_map_activity );
		
		backButton = (Button) findViewById( R.id.btn_back);
		busLayout = (LinearLayout) findViewById( R.id.ly_bus );
		carLayout = (LinearLayout) findViewById( R.id.ly_car );
		busImage = (ImageView) findViewById( R.id.img_bus );
		carImage = (ImageView) findViewById( R.id.img_car );
		
		tabButton1 =  (Button) findViewById( R.id.btn_1);
		tabButton2 =  (Button) findViewById( R.id.btn_2);
		tabButton3 =  (Button) findViewById( R.id.btn_3);
		
		contentText = (TextView) findViewById( R.id.txt_content );
		
		backButton.setOnClickListener(clickListener);
		busLayout.setOnClickListener(clickListener);
		carLayout.setOnClickListener(clickListener);
		tabButton1.setOnClickListener(clickListener);
		tabButton2.setOnClickListener(clickListener);
		tabButton3.setOnClickListener(clickListener);
	}
	
	private void loadIntentData() {
		// The dialog is always created, but it is shown only when a POI request is actually
		// issued.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.merchant_getting_map));
		if(WBlogLocationManager.hasProvider(this))
		{
			requestId = app.getLocationManager2().requestPoi(true, true);
			progressDialog.show();
		}
		else
		{
			Toast.makeText(this, R.string.location_fail, Toast.LENGTH_LONG).show();
		}
		lat = (int) getIntent().getLongExtra("lat", 0);
		lng = (int) getIntent().getLongExtra("lng", 0);
		// Null when the intent carries no city extra.
		city = getIntent().getStringExtra("city");
	}

	private void initMap() {
		mapView = (MapView) findViewById( R.id.soso_mapview );
        mapView.getController().setZoom( zoomLevel );
        Drawable busOverLayDrawable = getResources().getDrawable( R.drawable.merchant_lbs_icon );
        Drawable drivingOverLayDrawable = getResources().getDrawable( R.drawable.merchant_lbs_icon);
        
        // Each marker drawable gets bounds equal to its intrinsic size; a drawable with empty
        // bounds draws nothing.
        busOverLayDrawable.setBounds( 0, 0, busOverLayDrawable.getIntrinsicWidth(), busOverLayDrawable.getIntrinsicHeight() );
        drivingOverLayDrawable.setBounds( 0, 0, drivingOverLayDrawable.getIntrinsicWidth(), drivingOverLayDrawable.getIntrinsicHeight() );
        
        itemizedOverlay = new MerchantItemizedOverlay(MerchantMapActivity.this,
        		busOverLayDrawable, drivingOverLayDrawable);
        mapView.getOverlays().add(itemizedOverlay);
        
		// searchListener is a field initializer, which runs before onCreate, so it is already
		// non-null here.
		search = new Search(searchListener);
		search.setPoiPageCapacity(0);
		search.setPoiPageCapacity(10);
	}

	/**
	 * A searchModel equal to tabBus selects bus mode, and any other value selects driving mode.
	 * routeModel is the bus plan index in bus mode; in driving mode it is passed on unchanged as
	 * tabId.
	 */
	final void switchRoute(int searchModel, int routeModel) {
		if ( searchModel == tabBus ) {
			// The other mode's overlay is removed so only one route is drawn at a time.
			if (drivingOverlay != null) mapView.getOverlays().remove(drivingOverlay);
			// The active mode's layout is disabled so it delivers no further clicks until the
			// other mode is chosen.
			busLayout.setEnabled(false);
			carLayout.setBackgroundDrawable(null);
			busLayout.setBackgroundResource( R.drawable.wb_sjmap_toggle_button );
			busImage.setBackgroundResource( R.drawable.wb_sjmap_icon_bus_press );
			
			carLayout.setEnabled(true);
			carImage.setBackgroundResource( R.drawable.wb_sjmap_icon_car_nor );
			
			// For example, 2 bus plans show buttons 1 and 2 only.
			updateTabVisibility( busPlans.size() );
			
			currentMode = routeModel;
			showBusRoute( routeModel );
		}
		else {
			if (busOverlay != null) mapView.getOverlays().remove( busOverlay );
			busLayout.setEnabled(true);
			busImage.setBackgroundResource( R.drawable.wb_sjmap_icon_bus_nor );
			
			carLayout.setEnabled(false);
			busLayout.setBackgroundDrawable(null);
			carLayout.setBackgroundResource( R.drawable.wb_sjmap_toggle_button );
			carImage.setBackgroundResource( R.drawable.wb_sjmap_icon_car_press );
			// Driving has a single plan, so only the first tab is shown and it is disabled.
			tabButton1.setEnabled(false);
			updateTabVisibility( 1 );
			
			showDrivingRoute( routeModel );
		}
	}
	
	/**
	 * Marks the button matching plan index 0, 1 or 2 as current and disabled, and resets the other
	 * two to default and enabled; any other value leaves the buttons unchanged.
	 */
	private void updateTabs( int mode ) {
		switch (mode) {
		case tabWalk:
			tabButton1.setEnabled(false);
			tabButton1.setBackgroundResource( R.drawable.wb_sjmap_tab_button_current01 );
			tabButton2.setEnabled(true);
			tabButton2.setBackgroundResource( R.drawable.wb_sjmap_tab_button_default02 );
			tabButton3.setEnabled(true);
			tabButton3.setBackgroundResource( R.drawable.wb_sjmap_tab_button_default03 );
			break;
		case tabFirst:
			tabButton1.setEnabled(true);
			tabButton1.setBackgroundResource( R.drawable.wb_sjmap_tab_button_default01 );
			tabButton2.setEnabled(false);
			tabButton2.setBackgroundResource( R.drawable.wb_sjmap_tab_button_current02 );
			tabButton3.setEnabled(true);
			tabButton3.setBackgroundResource( R.drawable.wb_sjmap_tab_button_default03 );
			break;
		case tabSecond: 
			tabButton1.setEnabled(true);
			tabButton1.setBackgroundResource( R.drawable.wb_sjmap_tab_button_default01 );
			tabButton2.setEnabled(true);
			tabButton2.setBackgroundResource( R.drawable.wb_sjmap_tab_button_default02 );
			tabButton3.setEnabled(false);
			tabButton3.setBackgroundResource( R.drawable.wb_sjmap_tab_button_current03 );
			break;
		default:
			break;
		}
	}
	
	/**
	 * A size of 1 shows button 1 only and a size of 2 shows buttons 1 and 2; any other size,
	 * including 0, shows all three.
	 */
	private void updateTabVisibility(int size) {
		switch (size) {
		case 1:
			tabButton1.setVisibility(View.VISIBLE);
			tabButton2.setVisibility(View.GONE);
			tabButton3.setVisibility(View.GONE);
			break;
		case 2:
			tabButton1.setVisibility(View.VISIBLE);
			tabButton2.setVisibility(View.VISIBLE);
			tabButton3.setVisibility(View.GONE);
			break;
		default:
			tabButton1.setVisibility(View.VISIBLE);
			tabButton2.setVisibility(View.VISIBLE);
			tabButton3.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	Search.SearchListener searchListener = new MerchantMapSearchListener(this);
	
	private void showDrivingRoute(int tabId) {
		if (drivingOverlay == null) {
			drivingOverlay = new DrivingPlanOverlay(this, mapView);
		}
		drivingOverlay.setPlan( drivingPlan );
		mapView.getOverlays().add( drivingOverlay );
		drivingOverlay.animateTo();

		// The text is the plain concatenation of every section's content, built once and then
		// reused while it is non-empty; if sections is null the text stays empty and is rebuilt on
		// the next call.
		if (drivingText.equals("") && drivingPlan.sections != null) {
			for (DrivingSection section : drivingPlan.sections) {
				drivingText += section.content;
			}
		}
		
		contentText.setVisibility(View.VISIBLE);
		contentText.setText(drivingText);
	}
	
	private String drivingText = "";
	/**
	 * index must be a valid position in busPlans; it also chooses which tab is marked as current.
	 */
	final void showBusRoute( int index ) {
		updateTabs( index );
		if (busOverlay == null) {
			busOverlay = new BusPlanOverlay(this, mapView);
		}
		busOverlay.setPlan( (BusPlan)busPlans.get(index) );
		// The contains check keeps repeated tab presses from adding the bus overlay twice.
		if( !mapView.getOverlays().contains(busOverlay) )
			mapView.getOverlays().add(busOverlay);
		busOverlay.animateTo();
		contentText.setVisibility(View.VISIBLE);
		// The cache key is the autoboxed plan index, so each plan's joined section summaries are
		// built only once per activity.
		if(!busSummaryCache.containsKey(index)) {
			// 拼接总概要
			String summary = "";
			Iterator iterator = ((BusPlan)busPlans.get(index)).getSectionsSummary().iterator();
			while( iterator.hasNext() )
			{
				summary += (String) iterator.next();
			}
			busSummaryCache.put(index, summary);
		}
		contentText.setText((String)busSummaryCache.get(index));
	}

	private HashMap busSummaryCache = new HashMap();
	
	/**
	 * Both listeners receive this activity; they are registered in onCreate and removed in
	 * onDestroy.
	 */
	private PoiCallback planListener = new MerchantPlanListener(this);
	 
	private MapListener mapListener = new MerchantMapListener(this);

}
