/*
 * Shows a place as a header: its name and address, a map preview, and its distance from the
 * device's last GPS fix, with an icon whose level grows with distance. setLocation stores the
 * place and a map zone type, derived from the country code or passed in, and then refreshes the
 * text, distance and map together. The device fix is read once in initViews, so distances are
 * measured from that fix. The host must forward onPause and onResume, which unregister and
 * register the map and skin listeners; onResume also reapplies the skin.
 */
package com.tencent.WBlog.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.MapUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GpsInf;

public class AdrressView extends LinearLayout implements SkinChangeListener {
	private TextView simpleAddressView;
	private TextView detailAddressView;
	private TextView distanceView;
	private GpsInf location;
	private GpsInf myLocation;
	private ImageView vehicleIcon;
	private LayoutInflater inflater;
	private View rootView;
	private MapView mapView;
	/**
	 * Once hideDistance clears this flag, later setLocation calls no longer compute or show the
	 * distance.
	 */
	private boolean showDistance = true;
	private MicroblogAppInterface app;
	private byte zoneType;
	private StringCallback skinListener = new AddressViewSkinListener(this);

	public AdrressView(final Context context) {
		super(context);
		initViews();
	}

	public AdrressView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		app = MicroblogAppInterface.getInstance();
		myLocation = app.getLocationManager2().getLastGps();
		inflater = LayoutInflater.from(getContext());
		rootView = inflater.inflate(R.layout.arroundmsglist_header, this);
		simpleAddressView = (TextView) rootView.findViewById(R.id.simpleaddress);
		detailAddressView = (TextView) rootView.findViewById(R.id.detailaddress);
		distanceView = (TextView) rootView.findViewById(R.id.distace);
		vehicleIcon = (ImageView) rootView.findViewById(R.id.vehicle_icon);
		mapView = (MapView) rootView.findViewById(R.id.map_view);
		applySkin();
	}

	public void onPause() {
		mapView.unregisterListeners();
		this.app.getSkinManager().getListeners().unregister(skinListener);
	}

	public void onResume() {
		mapView.registerListeners();
		this.app.getSkinManager().getListeners().register(skinListener);
		this.onSkinChanged();
	}

	public void setLocation(final GpsInf location) {
		// A null location is ignored and the previous place stays on screen.
		if (location != null) {
			this.location = location;
			// Picks one of two zone codes depending on whether MapUtils.isChina accepts the
			// country code. The two-argument overload takes the code from the caller instead.
			this.zoneType = MapUtils.isChina(location.countryCode) ? (byte) 20
					: (byte) 21;
			updateView();
		}
	}

	public void setLocation(final GpsInf location, final byte mapType) {
		if (location != null) {
			this.location = location;
			this.zoneType = mapType;
			updateView();
		}
	}

	private void updateView() {
		if (location != null) {
			updateAddressText();
			if (showDistance) {
				updateDistance();
			}
			// The map gets a fresh MapShareInfo built from the same location and zone type on
			// every update.
			mapView.setMapItem(new MapShareInfo(location, zoneType));
		}
	}

	public void hideDistance() {
		if (vehicleIcon.getVisibility() != GONE) {
			vehicleIcon.setVisibility(GONE);
		}
		if (distanceView.getVisibility() != GONE) {
			distanceView.setVisibility(GONE);
		}
		showDistance = false;
	}

	private void updateAddressText() {
		if (location != null) {
			simpleAddressView.setText(location.MchtName);
			detailAddressView.setText(location.Address);
		}
	}

	private void updateDistance() {
		// Without a device fix, the distance text and icon are left untouched.
		if (myLocation != null) {
			double distance = WBlogUtils.calculateDistanceMeters(location.Latitude,
					location.Longitude, myLocation.Latitude, myLocation.Longitude);
			updateVehicleIcon(distance);
			String distanceString;
			// Values are truncated, not rounded. For example, 850.6 m is shown with meter_cs as
			// 850, and 12,345 m with km_cs as 12.
			if (distance < 1000) {
				distanceString = MicroblogAppInterface.getInstance().getApplicationContext()
						.getString(R.string.meter_cs, (int) (distance));
			} else {
				distanceString = MicroblogAppInterface.getInstance().getApplicationContext()
						.getString(R.string.km_cs, (int) (distance / 1000));
			}
			distanceView.setText(distanceString);
		}
	}

	private void updateVehicleIcon(final double distance) {
		// The icon becomes visible before its level is chosen. Each range includes its upper
		// bound, so 2000 m gives level 1 and 2000.5 m gives level 2. 15,000 m gives level 3, and
		// above 10,000,000 m gives level 8. A negative distance sets no level.
		vehicleIcon.setVisibility(VISIBLE);
		if (distance >= 0d && distance <= 2000) {
			vehicleIcon.setImageLevel(1);
		}
		if (distance > 2000 && distance <= 10000) {
			vehicleIcon.setImageLevel(2);
		}
		if (distance > 10000 && distance <= 20000) {
			vehicleIcon.setImageLevel(3);
		}
		if (distance > 20000 && distance <= 200000) {
			vehicleIcon.setImageLevel(4);
		}
		if (distance > 200000 && distance <= 1500000) {
			vehicleIcon.setImageLevel(5);
		}
		if (distance > 1500000 && distance <= 6000000) {
			vehicleIcon.setImageLevel(6);
		}
		if (distance > 6000000 && distance <= 10000000) {
			vehicleIcon.setImageLevel(7);
		}
		if (distance > 10000000) {
			vehicleIcon.setImageLevel(8);
		}
	}

	public void playShowAnimation() {
		AnimationSet set = new AnimationSet(true);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
		alphaAnimation.setDuration(300);
		set.addAnimation(alphaAnimation);

		// Pivot type 1 with 0.5 is RELATIVE_TO_SELF at the centre, so the icon shrinks from 1.8
		// times its size to normal size about its middle, over the same 300 ms as the fade from
		// 0.2 to full opacity.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.8f, 1.0f, 1.8f, 1.0f, 1, 0.5f, 1, 0.5f);
		scaleAnimation.setDuration(300);
		set.addAnimation(scaleAnimation);
		vehicleIcon.startAnimation(set);
	}

	@Override
	public void onSkinChanged() {
		applySkin();
	}

	/**
	 * Runs at construction and on every skin change, colouring the texts and setting the
	 * background and cut-line drawables.
	 */
	public void applySkin() {
		this.applyTextColors();
		MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(rootView, R.color.main_bg_color);
		MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(rootView.findViewById(R.id.cuteline), R.drawable.wb_list_cutline);
	}
	
	@SuppressLint("ResourceAsColor")
	private void applyTextColors() {
		MicroblogAppInterface.getInstance()
		.getSkinManager().setSkinTextColor(simpleAddressView, R.color.user_text_color);
		MicroblogAppInterface.getInstance()
			.getSkinManager().setSkinTextColor(detailAddressView, R.color.user_text_desc);
		MicroblogAppInterface.getInstance()
			.getSkinManager().setSkinTextColor(distanceView, R.color.user_text_desc);		
	}
}
