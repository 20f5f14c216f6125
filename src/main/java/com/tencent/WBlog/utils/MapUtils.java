/*
 * Builds static map image URLs for two map services and opens a map at a coordinate, either
 * through an installed external maps app or through the in-app map activity. Coordinates arrive as
 * longs scaled by one million and are divided back to decimal degrees. Three static fields hold
 * shared state: useExternalMap picks the path openMap takes, mapPackage names the external app
 * found by detectMapPackage, and packageChecked records that an intent for that app resolved. The
 * span variants pick a zoom level from the distance to a previous point and then build the URL.
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.WBlog.activity.SOSOMapAcivity;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.DisplayConfig;

public class MapUtils {
	public static boolean useExternalMap = false;
	public static String mapPackage = "";

	/**
	 * Once this becomes true it stays true, so later openGoogleMap calls skip the resolve check.
	 */
	public static boolean packageChecked = false;

	/**
	 * Always leaves the in-app map as the open path, even when an external package is found.
	 */
	public static void resetMapState() {
		detectMapPackage();
		useExternalMap = false;
	}

	/**
	 * Checks two package names in order and stores the first one that is installed. When neither
	 * is installed, mapPackage keeps whatever value it had and false is returned.
	 */
	public static boolean detectMapPackage() {
		if (WBlogUtils.isPackageInstalled("com.google.android.apps.maps")) {
			mapPackage = "com.google.android.apps.maps";
		} else if (WBlogUtils.isPackageInstalled("ownhere.google.android.apps.maps")) {
			mapPackage = "ownhere.google.android.apps.maps";
		} else {
			return false;
		}
		return true;
	}

	public static String googleMapUrlForSpan(long lat, long lng, long oldlat, long oldlng) {
		int zoom = googleZoomForDistance(lat, lng, oldlat, oldlng);
		return googleStaticMapUrl(lat, lng, zoom);
	}

	public static String sosoMapUrlForSpan(long lat, long lng, long oldlat, long oldlng) {
		int zoom = sosoZoomForDistance(lat, lng, oldlat, oldlng);
		return sosoMapUrl(lat, lng, zoom);
	}

	public static String sosoMapUrl(long lat, long lng, int zoom) {
		return sosoMapUrlSized(lat, lng, zoom, -1, -1);
	}

	public static String sosoMapUrlSized(long lat, long lng, int zoom, int w, int h) {
		// Example: 39900000 becomes 39.9.
		double dLat = lat / 1E6;
		double dLng = lng / 1E6;
		// A width of -1 means the screen width, and a height of -1 means width/5.4, so a 540-pixel
		// screen gives a 540x100 image.
		if (w == -1)
			w = DisplayConfig.getScreenWidth();
		if (-1 == h)
			h = (int) (w / 5.4);

		StringBuffer url = new StringBuffer();
		url.append("http://st.map.soso.com/DeMapServer.do?");
		url.append("x=").append(dLng);
		url.append("&y=").append(dLat);
		url.append("&lv=").append(zoom);
		url.append("&w=" + w).append("&h=" + h).append("&mo=1").append("&icons=0");
		return url.toString();
	}

	/**
	 * An oldlat of 0 means there is no previous point, which keeps zoom 10. Otherwise 1500 m gives
	 * 17, 10 km gives 14, 30 km gives 12, and 50 km or more stays at 10.
	 */
	private static int sosoZoomForDistance(long lat, long lng, long oldlat, long oldlng) {
		double zoom = 10.0;
		if (0 != oldlat) {
			double meter = WBlogUtils.calculateDistanceMeters(lat, lng, oldlat, oldlng);
			if (meter < 2000) {
				zoom = 17;
			} else if (meter < 20000) {
				zoom = 14;
			} else if (meter < 50000) {
				zoom = 12;
			}
		}
		return (int) zoom;
	}

	public static String googleStaticMapUrl(long lat, long lng, int zoom) {
		int width = DisplayConfig.getScreenWidth();
		// Height is one sixth of the screen width, so 720 gives 120; the zoom comes from the
		// caller.
		int height = width / 6;

		double dLat = lat / 1E6;
		double dLng = lng / 1E6;

		StringBuffer url = new StringBuffer();
		url.append("http://maps.googleapis.com/maps/api/staticmap?");
		url.append("center=").append(dLat).append(",").append(dLng);
		url.append("&zoom=").append(zoom);
		url.append("&size=").append(width).append("x").append(height);
		url.append("&language=cn");
		url.append("&maptype=roadmap");
		url.append("&markers=color:blue%7Clabel:S%7C");
		url.append(dLat).append(",").append(dLng);
		url.append("&sensor=false");
		return url.toString();
	}

	/**
	 * Country "CN" selects the soso URL, and anything else, null included, selects the Google one;
	 * both use zoom 14.
	 */
	public static String mapUrlForCountry(long lat, long lng, int w,
			int h, String country) {
		String url;
		if (isChina(country)) {
			url = sosoMapUrlSized(lat, lng, 14, w, h);
		} else {
			url = googleStaticMapUrlSized(lat, lng, w, h);
		}
		return url;
	}

	public static String googleStaticMapUrlSized(long lat, long lng, int w,
			int h) {
		if (w == -1)
			w = DisplayConfig.getScreenWidth();
		if (-1 == h)
			h = w / 6;

		// Zoom is fixed here, unlike in googleStaticMapUrl, where the caller passes it.
		int zoom = 14;
		double dLat = lat / 1E6;
		double dLng = lng / 1E6;

		StringBuffer url = new StringBuffer();
		url.append("http://maps.googleapis.com/maps/api/staticmap?");
		url.append("center=").append(dLat).append(",").append(dLng);
		url.append("&zoom=").append(zoom);
		url.append("&size=").append(w).append("x").append(h);
		url.append("&language=cn");
		url.append("&maptype=roadmap");
		url.append("&markers=color:blue%7Clabel:S%7C");
		url.append(dLat).append(",").append(dLng);
		url.append("&sensor=false");
		return url.toString();
	}

	/**
	 * Uses the same distance bands as sosoZoomForDistance.
	 */
	private static int googleZoomForDistance(long lat, long lng, long oldlat,
			long oldlng) {
		double zoom = 10.0;
		if (0 != oldlat) {
			double meter = WBlogUtils.calculateDistanceMeters(lat, lng, oldlat, oldlng);
			if (meter < 2000) {
				zoom = 17;
			} else if (meter < 20000) {
				zoom = 14;
			} else if (meter < 50000) {
				zoom = 12;
			}
		}
		return (int) zoom;
	}

	public static void openMap(Context context, long lat, long lng) {
		if (useExternalMap) {
			openGoogleMap(context, lat, lng);
		} else {
			openSosoMap(context, lat, lng);
		}
	}

	public static void openGoogleMap(Context context, long lat, long lng) {

		// Does nothing when no external package has been detected.
		if (TextUtils.isEmpty(mapPackage)) {
			return;
		}

		double dlat = (double) lat / 1E6;
		double dlng = (double) lng / 1E6;

		String geoUrl = "http://maps.google.com/maps?" + "q=" + dlat + "," + dlng + "&" + "z=15";
		Uri uri = Uri.parse(geoUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(mapPackage);

		// Resolution is tested only until it first succeeds. A failure clears useExternalMap and
		// mapPackage, so openMap falls back to the in-app map, and detection must run again before
		// this path can open anything.
		if (!packageChecked) {
			packageChecked = WBlogUtils.isIntentResolvableAny(intent);
		}

		if (packageChecked) {
			context.startActivity(intent);
		} else {
			useExternalMap = false;
			mapPackage = "";
		}
	}

	public static void openSosoMap(Context context, long lat, long lng) {
		// Coordinates are passed still scaled, as longs under the keys lat and lng.
		Intent intent = new Intent(context, SOSOMapAcivity.class);

		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);

		context.startActivity(intent);
	}

	public static void openSosoMapWithItem(Context context, long lat, long lng, MsgItem item) {
		Intent intent = new Intent(context, SOSOMapAcivity.class);

		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		intent.putExtra("sosomap_to_street_item_data", item);		// MsgItem

		context.startActivity(intent);
	}

	public static boolean isChina(String country) {
		return "CN".equals(country);
	}

	/**
	 * Tests a bounding box on scaled values: latitude from 3.86 to 53.55 degrees inclusive, and
	 * longitude from 73.66 up to but not including 135.05. For example, 39900000, 116400000 is
	 * inside.
	 */
	public static boolean inChina(long lat, long lng) {

		if (lat >= 3860000 && lat <= 53550000) {
			if (lng >= 73660000 && lng < 135050000) {
				return true;
			}
		}
		return false;

	}

}
