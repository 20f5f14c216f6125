/*
 * Provides forward geocoding (address text to a point with province, city and district) and
 * reverse geocoding (a point to nearby addresses and POIs) against the map web service. Each
 * public method builds a URL, fetches it through PoiSearch.fetchResponse, inflates the body with
 * CompressUtils, decodes it with the reply's charset, strips the callback and reads "info" and
 * "detail". A null result covers a missing input, no URL, no response, a failed inflate, an
 * unsupported charset or a non-zero error code. Within the reverse result, malformed list entries
 * are skipped instead of failing the whole reply.
 */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.util.BitmapCache;
import com.tencent.tencentmap.mapsdk.util.CompressUtils;
import com.tencent.tencentmap.mapsdk.util.CoordinateUtils;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GeocoderSearch {
	/**
	 * 构造逆地址编码URL
	 */
	private String buildReverseGeocodeUrl(final float fLatitude,
			final float fLongitude) {
		// The point goes out longitude first, then latitude, joined by "%2C", the URL-encoded
		// comma; floats are rendered through Java's default float-to-string conversion.
		String strUrl = "http://api.map.qq.com/rgeoc/?lnglat=" + fLongitude
				+ "%2C" + fLatitude
				+ "&output=jsonp&fr=Android_SDK&cb=Android_SDK";
		return strUrl;
	}

	/**
	 * 构造geocode URL
	 */
	private String buildGeocodeUrl(final String strLocationName) {
		String encodeStrLocationName = PoiSearch.encodeKeyword(strLocationName);
		// A null from encodeKeyword means no request is made and geocode returns null.
		if (encodeStrLocationName == null)
			return null;
		String str = "http://api.map.qq.com/geoc/?addr="
				+ encodeStrLocationName + "&output=jsonp&fm=1&fr=Android_SDK&cb=Android_SDK";
		return str;
	}

	/**
	 * 解析逆地址编码结果
	 */
	private ReGeocoderResult parseReverseGeocodeResponse(
			final BitmapCache netRes) throws JSONException {

		ReGeocoderResult regeocoderResult = null;

		do {
			if (netRes == null)
				break;

			// Unlike the bus replies, geocoder bodies are inflated before decoding; a null from
			// inflate ends parsing with a null result.
			byte[] bytUncompress = CompressUtils.inflate(netRes.data);
			if (bytUncompress == null)
				break;

			String strResponse;
			try {
				strResponse = new String(bytUncompress, netRes.charset);
			} catch (UnsupportedEncodingException e) {
				break;
			}
			strResponse = PoiSearch.stripCallback(strResponse);
			if (strResponse == null)
				break;

			JSONObject jsonObjResponse = new JSONObject(strResponse);
			JSONObject jsonObjInfo = jsonObjResponse.getJSONObject("info");
			if (jsonObjInfo == null)
				break;
			int iReultErrorCode = jsonObjInfo.getInt("error");
			if (iReultErrorCode != 0)
				break;
			JSONObject jsonObjDetail = jsonObjResponse.getJSONObject("detail");
			if (jsonObjDetail == null)
				break;
			// The result object is created before the lists are read, and a missing "results" or
			// "poilist" key throws JSONException out of this method instead of returning a partial
			// result.
			regeocoderResult = new ReGeocoderResult();
			JSONArray jsonArrResult = jsonObjDetail.getJSONArray("results");
			regeocoderResult.addresslist = this.parseAddressArray(jsonArrResult);
			JSONArray jsonArrPois = jsonObjDetail.getJSONArray("poilist");
			regeocoderResult.poilist = this.parsePoiArray(jsonArrPois);
		} while (false);

		return regeocoderResult;
	}

	/**
	 * Returns null for a null or empty array; otherwise returns a list, which may still be empty
	 * when every entry fails to parse.
	 */
	private List<PoiItem> parsePoiArray(final JSONArray jsonArrPois) {
		List<PoiItem> listPois = null;
		do {

			if (jsonArrPois == null)
				break;
			int iLength = jsonArrPois.length();
			if (iLength <= 0)
				break;
			listPois = new ArrayList<PoiItem>();
			for (int i = 0; i < iLength; i++) {
				JSONObject jsonObjPoi = null;
				PoiItem poi = null;
				try {
					jsonObjPoi = jsonArrPois.getJSONObject(i);
					if (jsonObjPoi == null)
						continue;
					poi = this.parsePoi(jsonObjPoi);
				} catch (JSONException e) {
					// An entry that is not an object or lacks a field is dropped, and the
					// remaining entries are still parsed.
					continue;
				}
				if (poi != null) {
					listPois.add(poi);
				}
			}
		} while (false);
		return listPois;
	}

	private PoiItem parsePoi(final JSONObject jsonObjPoi) throws JSONException {
		PoiItem poiParseItem = null;
		do {
			if (jsonObjPoi == null)
				break;

			poiParseItem = new PoiItem();
			poiParseItem.name = jsonObjPoi.getString("name");
			poiParseItem.address = jsonObjPoi.getString("addr");
			poiParseItem.uid = jsonObjPoi.getString("uid");
			poiParseItem.classes = jsonObjPoi.getString("catalog");

			// The coordinates arrive as strings and are parsed with Float.parseFloat, so a
			// non-numeric value throws NumberFormatException, which the JSONException catch in
			// parsePoiArray does not handle.
			String tempTransform = jsonObjPoi.getString("pointx");
			float tempPointx = Float.parseFloat(tempTransform);
			float tempPointy = Float
					.parseFloat(jsonObjPoi.getString("pointy"));
			// values beyond 360 are projected coordinates and need converting to degrees
			int longitudeE6;
			if(Math.abs(tempPointx) > 360f){
				longitudeE6 = (int) (1e6 *CoordinateUtils.toLongitude(CoordinateUtils.convertX((int)tempPointx)));
			}else{
			    // Degree values are scaled directly; for example "116.397" becomes about
			    // 116397000, with float precision and int truncation affecting the last digits.
			    longitudeE6 = (int) (tempPointx*1e6);
			}
			int latitudeE6;
			if(Math.abs(tempPointy) > 360f){
				// The int cast drops the fraction of the projected value before it is converted to
				// latitude.
				latitudeE6 = (int) (1e6 *CoordinateUtils.toLatitude(CoordinateUtils.convertY((int)tempPointy)));
			}else{
			    latitudeE6 = (int) (tempPointy*1e6);
			}
			poiParseItem.point = new GeoPoint(latitudeE6,
											  longitudeE6);

		} while (false);
		return poiParseItem;
	}

	/**
	 * Same rule as parsePoiArray: null for a null or empty array, otherwise a list that may be
	 * empty.
	 */
	private List<ReGeocoderResult.ReGeocoderAddress> parseAddressArray(
			final JSONArray jsonArrResults) {

		List<ReGeocoderResult.ReGeocoderAddress> listResult = null;
		do {
			if (jsonArrResults == null)
				break;
			int iLength = jsonArrResults.length();
			if (iLength <= 0)
				break;
			listResult = new ArrayList<ReGeocoderResult.ReGeocoderAddress>();
			for (int i = 0; i < iLength; ++i) {
				JSONObject jsonObjResult = null;
				try {
					jsonObjResult = jsonArrResults.getJSONObject(i);
				} catch (JSONException e) {
				}
				if (jsonObjResult == null)
					continue;
				ReGeocoderResult.ReGeocoderAddress geoAddress = this
						.parseAddress(jsonObjResult);
				if (geoAddress != null) {
					listResult.add(geoAddress);
				}
			}
		} while (false);
		return listResult;
	}

	private ReGeocoderResult.ReGeocoderAddress parseAddress(
			final JSONObject jsonObjResult) {

		ReGeocoderResult.ReGeocoderAddress address = null;

		do {
			if (jsonObjResult == null)
				break;

			// The address is created before any field is read, so it is never null once the input
			// is non-null.
			address = new ReGeocoderResult.ReGeocoderAddress();

			try {
				address.name = jsonObjResult.getString("name");
				address.type = jsonObjResult.getString("dtype");
				double pointx = jsonObjResult.getDouble("pointx");
				double pointy = jsonObjResult.getDouble("pointy");
				address.point = new GeoPoint((int) (pointy * 1e6),
						(int) (pointx * 1e6));
				address.dist = (float) jsonObjResult.getDouble("dist");
				address.adcode = jsonObjResult.getString("adcode");
			} catch (JSONException e) {
				// A missing field stops reading, but the address is still returned with the fields
				// read so far, and parseAddressArray adds it to the list.
				break;
			}

		} while (false);

		return address;
	}

	private GeocoderResult parseGeocodeResponse(final BitmapCache netRes)
			throws JSONException {
		GeocoderResult geocoderResult = null;
		do {
			if (netRes == null)
				break;
			byte[] bytUncompress = CompressUtils.inflate(netRes.data);
			if (bytUncompress == null)
				break;
			String strResponse;
			try {
				strResponse = new String(bytUncompress, netRes.charset);
			} catch (UnsupportedEncodingException e) {
				break;
			}
			strResponse = PoiSearch.stripCallback(strResponse);
			if (strResponse == null)
				break;
			JSONObject jsonObjResponse = new JSONObject(strResponse);
			JSONObject jsonObjInfo = jsonObjResponse.getJSONObject("info");
			if (jsonObjInfo == null)
				break;
			int iReultErrorCode = jsonObjInfo.getInt("error");
			if (iReultErrorCode != 0) {
				break;
			}
			JSONObject jsonObjDetail = jsonObjResponse.getJSONObject("detail");
			if (jsonObjDetail == null)
				break;

			geocoderResult = new GeocoderResult();
			geocoderResult.city = jsonObjDetail.getString("city");
			geocoderResult.district = jsonObjDetail.getString("district");
			geocoderResult.name = jsonObjDetail.getString("name");
			geocoderResult.province = jsonObjDetail.getString("province");
			double dpointx = jsonObjDetail.getDouble("pointx");
			double dpointy = jsonObjDetail.getDouble("pointy");

			// pointy is used as latitude and pointx as longitude, each scaled to micro-degrees and
			// truncated.
			geocoderResult.point = new GeoPoint((int) (1e6 * dpointy),
					(int) (1e6 * dpointx));
		} while (false);
		return geocoderResult;
	}

	// public methods
	public ReGeocoderResult reverseGeocode(final GeoPoint geoLocation)
			throws Exception {
		ReGeocoderResult regeocoderResult = null;
		do {
			if (geoLocation == null)
				break;
			// Converts micro-degrees back to degrees, for example 39908000 to 39.908, before
			// narrowing to float for the URL.
			double dLatitude = geoLocation.getLatitudeE6() * 1e-6;
			double dLongitude = geoLocation.getLongitudeE6() * 1e-6;
			String strUrl = buildReverseGeocodeUrl((float) dLatitude,
					(float) dLongitude);
			if (strUrl == null)
				break;
			BitmapCache netResponse = null;
			netResponse = PoiSearch.fetchResponse(strUrl);
			if (netResponse == null)
				break;
			regeocoderResult = this.parseReverseGeocodeResponse(netResponse);
		} while (false);
		return regeocoderResult;
	}

	public GeocoderResult geocode(final String strLocationName)
			throws Exception {
		GeocoderResult geocoderResult = null;
		do {
			if (strLocationName == null)
				break;
			// Surrounding whitespace is removed before encoding, and an all-blank name returns
			// null without a request.
			String trimStrLocationName = strLocationName.trim();
			if (trimStrLocationName.equals(""))
				break;
			String strUrl = buildGeocodeUrl(trimStrLocationName);
			if (strUrl == null)
				break;
			BitmapCache netResponse = null;
			netResponse = PoiSearch.fetchResponse(strUrl);
			if (netResponse == null)
				break;
			geocoderResult = this.parseGeocodeResponse(netResponse);
		} while (false);
		return geocoderResult;
	}
}
