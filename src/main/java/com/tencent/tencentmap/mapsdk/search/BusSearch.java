/*
 * Runs two bus queries against the map web service and turns the JSON replies into result objects:
 * a line search by city and name, and a detail lookup by line uid. Each public method builds its
 * URL, fetches it through PoiSearch.fetchResponse, decodes the body with the reply's charset,
 * passes it through PoiSearch.stripCallback and then walks the "info" and "detail" objects. A null
 * result means no URL, no response, an unsupported charset, a non-zero error code or no data,
 * while missing JSON keys surface as JSONException to the caller. The class keeps no state between
 * calls.
 */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.util.BitmapCache;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BusSearch {

	/**
	 * 公交详情查询
	 * 
	 * @param uid
	 *            查询时要用
	 */
	public BusInfoDetails fetchBusDetails(final String uid) throws Exception {
		// Stays null unless both the URL build and the fetch succeed, so callers must treat null
		// as "no details".
		BusInfoDetails result = null;
		String strUrl = buildBusDetailUrl(uid);
		if (strUrl != null) {
			BitmapCache resp = PoiSearch.fetchResponse(strUrl);
			if (resp != null) {
				result = parseBusDetailsResponse(resp);
			}
		}
		return result;
	}

	
	private BusInfoDetails parseBusDetailsResponse(final BitmapCache netResponse)
			throws Exception {
		BusInfoDetails result = null;
		if (netResponse != null) {
			// The body bytes are decoded as they arrive here, with no inflate step before
			// decoding.
			byte[] bytInflate = netResponse.data;
			if (bytInflate != null) {
				String strResponse;
				JSONObject jsonObjResponse;
				JSONObject jsonObjInfo;
				try {
					strResponse = new String(bytInflate, netResponse.charset);
				} catch (UnsupportedEncodingException e) {
					return result;
				}
				strResponse = PoiSearch.stripCallback(strResponse);
				if (strResponse != null) {
					jsonObjResponse = new JSONObject(strResponse);
					// With org.json, getJSONObject throws JSONException for a missing key rather
					// than returning null, so a reply without "info" ends in an exception.
					jsonObjInfo = jsonObjResponse.getJSONObject("info");
					if (jsonObjInfo != null) {
						int iReultErrorCode = jsonObjInfo.getInt("error");
						// Only error code 0 leads to parsing; any other code yields null rather
						// than an exception.
						if (iReultErrorCode == 0) {
							JSONObject jsonObjDetail = jsonObjResponse
									.getJSONObject("detail");
							if (jsonObjDetail != null) {
								JSONObject jsonObjPoi = jsonObjDetail
										.getJSONObject("poi");
								result = this.parseBusDetails(jsonObjPoi);
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Fills a BusInfoDetails from the "poi" object: scalar fields first, then stations, then the
	 * route polyline. Every getString or getDouble on a missing key throws, so a partly formed
	 * line is never returned.
	 */
	private BusInfoDetails parseBusDetails(JSONObject jsonObjPoi)
			throws JSONException {
		BusInfoDetails busInfo = null;
		do {
			if (jsonObjPoi == null)
				break;
			busInfo = new BusInfoDetails();
			busInfo.dist = (float) jsonObjPoi.getDouble("dist");
			busInfo.endtime = jsonObjPoi.getString("etime");
			busInfo.from = jsonObjPoi.getString("from");
			busInfo.name = jsonObjPoi.getString("name");
			busInfo.price = jsonObjPoi.getString("price");
			busInfo.reverse = jsonObjPoi.getString("reverse");
			busInfo.starttime = jsonObjPoi.getString("stime");
			busInfo.to = jsonObjPoi.getString("to");
			busInfo.uid = jsonObjPoi.getString("uid");
			JSONArray jsonArrStations = jsonObjPoi.getJSONArray("stations");
			if (jsonArrStations != null) {
				int istationLength = jsonArrStations.length();
				JSONObject jsonOjbStation;
				for (int i = 0; i < istationLength; i++) {
					jsonOjbStation = jsonArrStations.getJSONObject(i);
					if (jsonOjbStation != null) {
						BusStation busStation = new BusStation();
						busStation.uid = jsonOjbStation.getString("uid");
						busStation.name = jsonOjbStation.getString("name");
						busStation.poitype = jsonOjbStation.getInt("poitype");
						double station_pointx = jsonOjbStation.getDouble("pointx");
						double station_pointy = jsonOjbStation.getDouble("pointy");
						// The service gives pointx as longitude and pointy as latitude, while
						// GeoPoint takes latitude first in micro-degrees; for example pointx
						// 116.397 and pointy 39.908 give GeoPoint(39908000, 116397000), with the
						// int cast cutting off any remaining fraction.
						busStation.point = new GeoPoint(
								(int) (1e6 * station_pointy),
								(int) (1e6 * station_pointx));
						// The station list is created lazily, so it stays null when "stations" is
						// empty.
						if (busInfo.busstations == null)
							busInfo.busstations = new ArrayList<BusStation>();
						busInfo.busstations.add(busStation);
					}
				}
			}
			// "points" holds the route as "x,y" pairs joined by ';'; for example
			// "116.3,39.9;bad;116.4,39.95" yields two points, because "bad" splits into one part
			// and is skipped.
			String strPoints = jsonObjPoi.getString("points");
			if (strPoints != null) {
				strPoints = strPoints.trim();
				if (!strPoints.equals("")) {
					String[] strLatLngs = strPoints.split(";");
					if (strLatLngs != null) {
						int iLatLngLen = strLatLngs.length;
						if (iLatLngLen > 0) {
							for (int i = 0; i < iLatLngLen; i++) {
								String strLatlng = strLatLngs[i];
								if (strLatlng != null) {
									String[] strSplitLatLngs = strLatlng
											.split(",");
									if (strSplitLatLngs != null
											&& strSplitLatLngs.length == 2) {
										double route_pointx;
										double route_pointy;
										try {
											route_pointx = Double
													.parseDouble(strSplitLatLngs[0]);
											route_pointy = Double
													.parseDouble(strSplitLatLngs[1]);
										} catch (Exception e) {
											continue;
										}
										// Like the station list, the points list stays null when
										// no pair parses.
										if (busInfo.points == null) {
											busInfo.points = new ArrayList<GeoPoint>();
										}
										GeoPoint geoRoute = new GeoPoint(
												(int) (1e6 * route_pointy),
												(int) (1e6 * route_pointx));
										busInfo.points.add(geoRoute);
									}
								}
							}
						}
					}
				}
			}
		} while (false);
		return busInfo;
	}
	
	/**
	 * 公交详情查询URL
	 */
	private String buildBusDetailUrl(final String uid) {
		// The uid is appended without encoding; the reply is asked for as jsonp with callback
		// Android_SDK, which is why responses go through stripCallback.
		String strUrl = "http://api.map.qq.com/?uid=" + uid
				+ "&tp=3&qt=dt&output=jsonp&fr=Android_SDK&cb=Android_SDK";
		return strUrl;
	}

	/**
	 * 公交查询接口
	 * 
	 * @param city
	 *            城市名.必须参数
	 * @param busname
	 *            公交名字
	 * @param pagenum
	 *            页数
	 * @param pagecapacity
	 *            页面容量
	 * @return 公交查询结果
	 */
	public BusResults searchBusLines(final String city, final String busname,
			final int pagenum, final int pagecapacity) throws Exception {

		// Null is returned when the city is null, because buildBusSearchUrl yields no URL in that
		// case.
		BusResults results = null;
		String strUrl = this.buildBusSearchUrl(city, busname, pagenum,
				pagecapacity);
		if (strUrl != null) {
			BitmapCache resp = PoiSearch.fetchResponse(strUrl);
			if (resp != null) {
				results = this.parseBusLinesResponse(resp);
			}
		}
		return results;
	}

	/**
	 * 解析返回结果
	 */
	private BusResults parseBusLinesResponse(final BitmapCache netResponse)
			throws JSONException {
		BusResults busResult = null;
		do {
			if (netResponse == null)
				break;
			byte[] bytInflate = netResponse.data;
			if (bytInflate == null)
				break;
			String strResponse;
			try {
				strResponse = new String(bytInflate, netResponse.charset);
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
			// A non-zero error code gives a null result rather than an exception.
			if (iReultErrorCode != 0)
				break;
			JSONObject jsonDetailObj = jsonObjResponse.getJSONObject("detail");
			busResult = this.parseBusResults(jsonDetailObj);
			// parseBusResults returns null for an empty "pois" array, so a successful reply with
			// no matches also yields null and totalNum is never read.
			if (busResult == null)
				break;
			busResult.totalNum = jsonObjInfo.getInt("total");
			JSONObject jsonObjCity = jsonDetailObj.getJSONObject("city");
			busResult.cityname = jsonObjCity.getString("cname");
		} while (false);

		return busResult;
	}

	/**
	 * 解析detail得到内容
	 */
	private BusResults parseBusResults(final JSONObject jsonObjDetail)
			throws JSONException {
		BusResults busResult = null;
		do {
			if (jsonObjDetail == null)
				break;
			// A missing "pois" key throws here; an empty array leaves the result null.
			JSONArray jsonArrPois = jsonObjDetail.getJSONArray("pois");
			if (jsonArrPois == null)
				break;
			int iLength = jsonArrPois.length();
			if (iLength <= 0)
				break;
			busResult = new BusResults();
			for (int i = 0; i < iLength; ++i) {
				JSONObject jsonObjBusItem = jsonArrPois.getJSONObject(i);
				BusItem busItem = this.parseBusItem(jsonObjBusItem);
				if (busItem != null) {
					// The item list is created on the first parsed item, so a result object always
					// holds at least one item when returned.
					if (busResult.busItemList == null) {
						busResult.busItemList = new ArrayList<BusItem>();
					}
					busResult.busItemList.add(busItem);
				}
			}
		} while (false);
		return busResult;
	}

	/**
	 * 获取每一条公交信息
	 */
	private BusItem parseBusItem(final JSONObject jsonObjBusItem)
			throws JSONException {

		BusItem busItem = null;

		do {
			if (jsonObjBusItem == null)
				break;
			busItem = new BusItem();
			busItem.uid = jsonObjBusItem.getString("uid");
			busItem.name = jsonObjBusItem.getString("name");
			busItem.from = jsonObjBusItem.getString("from");
			busItem.to = jsonObjBusItem.getString("to");
			busItem.addr = jsonObjBusItem.getString("addr");
			busItem.stationnum = jsonObjBusItem.getInt("snum");
			busItem.poitype = jsonObjBusItem.getInt("poitype");
			double pointx = jsonObjBusItem.getDouble("pointx");
			double pointy = jsonObjBusItem.getDouble("pointy");
			// Same axis swap as the stations: pointy becomes latitude and pointx longitude, both
			// scaled by 1E6 and truncated to int.
			busItem.point = new GeoPoint((int) (pointy * 1E6),
					(int) (pointx * 1E6));
		} while (false);

		return busItem;
	}

	/**
	 * 公交查询接口URL
	 */
	private String buildBusSearchUrl(final String strCity,
			final String strBusName, final int iPageNum,
			final int iPageCapacity) {

		do {
			if (strCity == null)
				break;
			// The city and line name are passed through PoiSearch.encodeKeyword; pn and rn carry
			// the page number and page size as given.
			String str = "http://api.map.qq.com/?c="
					+ PoiSearch.encodeKeyword(strCity) + "&l=11"
					+ "&wd=" + PoiSearch.encodeKeyword(strBusName) + "&tp=0" + "&pn="
					+ iPageNum + "&rn=" + iPageCapacity
					+ "&qt=busls&output=jsonp&fr=Android_SDK&cb=Android_SDK";

			return str;
		} while (false);

		return null;
	}

}
