/*
 * Turns search parameters into a query URL for one of three region modes (city, circle or bounds),
 * fetches it after an authorization check, then inflates, decodes and unwraps the callback-wrapped
 * reply before parsing its JSON into PoiResults. search chains buildUrl, fetchResponse and
 * parseResponse in that order. parseResponse picks the bounds parser or the type-filtered parser
 * by the request's region type. Each POI's coordinates become a microdegree GeoPoint, and an
 * optional area string becomes a list of boundary points.
 */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.util.BitmapCache;
import com.tencent.tencentmap.mapsdk.util.CoordinateUtils;
import com.tencent.tencentmap.mapsdk.util.NetUtils;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.AuthListener;
import com.tencent.tencentmap.mapsdk.map.ImageUrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiSearch
{
	/**
	 * The only info.type values parsePoiResults accepts; any other type makes it return null,
	 * while the bounds parser ignores the type.
	 */
	private final int resultTypeSix = 6;
	private final int resultTypeEleven = 11;
	private final int resultTypeFortyNine = 49;
	
	/**
	 * 辅助函数:搜索参数对象转换为URL
	 */
	public String buildUrl(SearchParams requestParam)
	{
		// Missing params or region NONE yields null, which search passes on as a null result
		// without any network call.
		if ((requestParam == null) || (requestParam.regionType == SearchParams.RegionType.NONE))
		{
			return null;
		}
		
		// A null keyword encodes to an empty string, so wd= is still sent, just empty.
		String strResult = encodeKeyword(requestParam.keyword);
		String strResultUrl = null;
				
		if (requestParam.regionType == SearchParams.RegionType.CITY)
		{
			String strCity = encodeKeyword(requestParam.city);
			strResultUrl = "http://api.map.qq.com/?qt=mpoi&output=json&fr=Android_SDK&fm=1&wd="+
			strResult+"&pn="+requestParam.range+"&rn="+ requestParam.pageCapacity+"&c="+strCity+
			"&cb=Android_SDK";
		}
		else if (requestParam.regionType == SearchParams.RegionType.CIRCLE)
		{
			// Microdegrees to degrees, e.g. longitudeE6 116397000 becomes about "116.397"; the
			// decimal form of the double is put into the URL as is.
			String strpx = ""+requestParam.center.getLongitudeE6()*0.000001;
			String strpy = ""+requestParam.center.getLatitudeE6()*0.000001;
			
			strResultUrl = "http://api.map.qq.com/?qt=rn&wd="+
			strResult+"&pn="+requestParam.range+"&rn="
			+requestParam.pageCapacity +"&px="+strpx+
			"&py="+strpy+"&r="+requestParam.pageNum+
			"&c=1&fm=1&output=jsonp&fr=Android_SDK&cb=Android_SDK";
		}
		else //bounds
		{
			String strpxleftbuttom = ""+requestParam.leftTop.getLongitudeE6()*0.000001;
			String strpyleftbuttom = ""+requestParam.leftTop.getLatitudeE6()*0.000001;
			String strpxrighttop = ""+requestParam.rightBottom.getLongitudeE6()*0.000001;
			String strpyrighttop = ""+requestParam.rightBottom.getLatitudeE6()*0.000001;
			
			// The b value lists the rightBottom pair first, then the leftTop pair, each pair
			// joined by an encoded comma and the pairs by an encoded comma and space.
			strResultUrl = "http://api.map.qq.com/?qt=syn&wd="+
			strResult+"&pn="+requestParam.range+"&rn="+requestParam.pageCapacity
			+"&b="+strpxrighttop+"%2C"+strpyrighttop+"%2C%20"+strpxleftbuttom+
			"%2C"+strpyleftbuttom+"&l=11&c=1&fm=1&output=jsonp&fr=Android_SDK&cb=Android_SDK";
		}
		return strResultUrl;
	}
	/**
	 * 执行检索并解析结果
	 */
	PoiResults search(SearchParams searchPara) throws Exception
	{
		// A null URL means no usable region, so no request is made.
		String strUrl = buildUrl(searchPara);
		if (strUrl == null)
		{
			return null;
		}
		
		BitmapCache resp = fetchResponse(strUrl);
		return parseResponse(searchPara, resp);
	}
	
	/**
	 * 辅助函数-发送请求
	 */
	public static BitmapCache fetchResponse(String strUrl) throws Exception
	{
		// Any state other than SUCCESS triggers authorize with no listener; only an explicit FAIL
		// afterwards aborts, so other non-success states still go on to the request.
		if (ImageUrlUtils.authState != ImageUrlUtils.AuthState.SUCCESS)
		{
			ImageUrlUtils.authorize((AuthListener) null);
		}
		
		if (ImageUrlUtils.authState == ImageUrlUtils.AuthState.FAIL)
		{
			throw new Exception("鉴权失败，请到腾讯地图官网申请开发key");
		}
		
		// The response carries the raw body in data and the charset name that parseResponse uses
		// to decode it.
		BitmapCache resp = NetUtils.request(strUrl,"Android_SDK");
		
		return resp;
	}
	
	/**
	 * 辅助函数-解析单个poi
	 */
	private PoiItem parsePoi(JSONObject jsonPoiObj) throws JSONException
	{
		if (jsonPoiObj == null)
		{
			return null;
		}
		
		PoiItem poiParseItem = new PoiItem();
		
		// getInt and getString throw when a key is missing, so one POI lacking any of these fields
		// aborts the whole result rather than just that item.
		poiParseItem.poitype = jsonPoiObj.getInt("poitype");
		
		poiParseItem.uid = jsonPoiObj.getString("uid");
		
		poiParseItem.name = jsonPoiObj.getString("name");
		
		poiParseItem.address = jsonPoiObj.getString("addr");
		
		poiParseItem.phone = jsonPoiObj.getString("phone");
		
		poiParseItem.pInfo = jsonPoiObj.getString("pinfo");
		
		poiParseItem.classes = jsonPoiObj.getString("classes");
		
		//区域坐标
		parseRichInfo(poiParseItem, jsonPoiObj);
		
		String tempTransform = jsonPoiObj.getString("pointx");
		float tempPointx = Float.parseFloat(tempTransform);
		float tempPointy = Float.parseFloat(jsonPoiObj.getString("pointy"));
		
		int longitudeE6 = 0;
		int latitudeE6 = 0;
		// A magnitude above 360 cannot be degrees, so it is treated as a projected value and
		// converted through CoordinateUtils; otherwise degrees are scaled, e.g. 116.397 becomes
		// 116397000.
		if (Math.abs(tempPointx) > 360) //转换为坐标
		{
			longitudeE6 = (int)(CoordinateUtils.toLongitude(CoordinateUtils.convertX((int)tempPointx))*1E6);
		}
		else
		{
			longitudeE6 = (int)(tempPointx*1E6);
		}
		
		if (Math.abs(tempPointy) > 360)
		{
			latitudeE6 = (int)(CoordinateUtils.toLatitude(CoordinateUtils.convertY((int)tempPointy))*1E6);
		}
		else
		{
			latitudeE6 = (int)(tempPointy*1E6);
		}
		
		// GeoPoint takes latitude first, then longitude.
		poiParseItem.point = new GeoPoint(latitudeE6, longitudeE6);
		
		return poiParseItem;
	}
	/**
	 * 辅助函数-解析富文本信息中的区域坐标
	 */
	private void parseRichInfo(PoiItem poi, JSONObject jsonPoi)
	{
		if ((poi == null)||(jsonPoi == null))
		{
			return;
		}
		
		JSONObject jsonRichInfo;
		try 
		{
			// richInfo is optional, unlike the fields above: a missing key throws here and is
			// swallowed, leaving area unset.
			jsonRichInfo = jsonPoi.getJSONObject("richInfo");
			if (jsonRichInfo == null)
			{
				return;
			}
		} catch (JSONException e)
		{
			return;
		}
		
		String strArea;
		try
		{
			// A missing area key becomes null, which parseArea treats as nothing to add.
			strArea = jsonRichInfo.getString("area");
		} catch (JSONException e)
		{
			strArea = null;
		}
		
		parseArea(poi, strArea);
	}
	
	private void parseArea(PoiItem poi, String strArea)
	{
		if ((poi == null)||(strArea == null)||strArea.equals(""))
		{
			return;
		}
		
		// The area string is semicolon-separated "lng,lat" pairs, e.g. "116.1,39.9;116.2,39.8"
		// gives two points; a pair without exactly two parts or with a non-number is skipped
		// silently.
		String[] strLatlngs = strArea.split(";");
		if (strLatlngs == null)
		{
			return;
		}
		
		int iLength = strLatlngs.length;
		if (iLength <= 0)
		{
			return;
		}
		
		for (int i = 0; i < iLength; i++)
		{
			String strCoord = strLatlngs[i];
			if (strCoord != null)
			{
				String[] strlatlngs = strCoord.split(",");
				if ((strlatlngs == null)||(strlatlngs.length != 2))
				{
					continue;
				}
				
				double dlng;
				double dlat;
				try
				{
					dlng = Double.parseDouble(strlatlngs[0]);
					dlat = Double.parseDouble(strlatlngs[1]);
				}catch (Exception e)
				{
					continue;
				}
				
				// The pair is stored lng then lat, but GeoPoint wants latitude first, hence the
				// swapped order.
				GeoPoint geoArea = new GeoPoint((int)(1E6*dlat), (int)(1E6*dlng));
				// The list is created on the first valid pair, so area stays null when no pair
				// parses.
				if (poi.area == null)
				{
					poi.area = new ArrayList<GeoPoint>();
				}
				
				poi.area.add(geoArea);
			}
		}
	}
	
	/**
	 * Removes a JSONP wrapper of the form Android_SDK && Android_SDK(...) or its unspaced variant;
	 * the prefix is assumed to start the string and the last character to be the closing
	 * parenthesis, which is dropped.
	 */
	public static String stripCallback(String strOriginal)
	{
		if (strOriginal == null)
		{
			return null;
		}
		
		//是否包含callback函数
		if (strOriginal.contains("Android_SDK && Android_SDK("))
		{
			int iTotalLength = strOriginal.length();
			
			int iCallbackLength = "Android_SDK && Android_SDK(".length();
			
			return strOriginal.substring(iCallbackLength, iTotalLength - 1);
		}
		else if (strOriginal.contains("Android_SDK&&Android_SDK("))
		{
			int iTotalLength = strOriginal.length();
			
			int iCallbackLength = "Android_SDK&&Android_SDK(".length();
			
			return strOriginal.substring(iCallbackLength, iTotalLength - 1);
		}
		else//如果不包含callback
		{
			return strOriginal;
		}
	}
	
	private PoiResults parsePoiResults(JSONObject jsonInfoObj, JSONObject jsonDetailObj, int iResultType) throws JSONException
	{
		//根据不同的检索类型处理
		PoiResults poiResult = null;
		if ((iResultType == resultTypeSix)
				||(iResultType == resultTypeEleven)
				||(iResultType == resultTypeFortyNine))
		{
			//poi的总个数
			int iTotalPoiNum = jsonInfoObj.getInt("total");
			
			poiResult = new PoiResults();
			poiResult.poiItems = new ArrayList<PoiItem>();
			// total comes from info and counts all matches, so it can exceed the items parsed from
			// this page.
			poiResult.allPoiCount = iTotalPoiNum;
			
			if (jsonDetailObj == null)
			{
				return null;
			}
			
			//lines数据不做处理
			JSONArray jsonLinesArr = jsonDetailObj.optJSONArray("lines");
			if ((jsonLinesArr != null)&&(jsonLinesArr.length() > 0))
			{
				
			}
			
			// getJSONArray throws when pois is absent, so such a detail fails the whole parse
			// instead of giving an empty list.
			JSONArray jsonPoisArr = jsonDetailObj.getJSONArray("pois");
			
			if ((jsonPoisArr != null)&&(jsonPoisArr.length() > 0))
			{
				//处理正常的Poi
				int poiNum = jsonPoisArr.length();
				for (int i= 0; i< poiNum; i++)
				{
					JSONObject jsonPOIItem = jsonPoisArr.getJSONObject(i);
					if (jsonPOIItem != null)
					{
						PoiItem poiObj = parsePoi(jsonPOIItem);
						if (poiObj != null)
						{
							poiResult.poiItems.add(poiObj);
						}
					}
				}
			}
		}
		return poiResult;
	}
	
	/**
	 * 解析Bounds搜索的结果
	 */
	private PoiResults parseBoundsResults(JSONObject jsonInfoObj, JSONObject jsonDetailObj, int iResultType) throws JSONException
	{
		// Same page parsing as parsePoiResults but with no check on the result type.
		int iTotalPoiNum = jsonInfoObj.getInt("total");
		
		PoiResults poiResult = new PoiResults();
		poiResult.poiItems = new ArrayList<PoiItem>();
		poiResult.allPoiCount = iTotalPoiNum;
		
		if (jsonDetailObj == null)
		{
			return null;
		}
		JSONArray jsonPoisArr = jsonDetailObj.getJSONArray("pois");
		if ((jsonPoisArr != null)&&(jsonPoisArr.length() > 0))
		{
			//处理正常的Poi
			int poiNum = jsonPoisArr.length();
			for (int i= 0; i< poiNum; i++)
			{
				JSONObject jsonPOIItem = jsonPoisArr.getJSONObject(i);
				if (jsonPOIItem != null)
				{
					PoiItem poiObj = parsePoi(jsonPOIItem);
					if (poiObj != null)
					{
						poiResult.poiItems.add(poiObj);
					}
				}
			}
		}
		return poiResult;
	}
	
	/**
	 * 辅助函数-解析数据
	 */
	private PoiResults parseResponse(SearchParams searchPara, BitmapCache netRes) throws JSONException
	{
		if ((netRes == null)||(netRes.data == null)||(searchPara == null))
		{
			return null;
		}
		
		// The body arrives compressed; a failed inflate or an unknown charset name both give null.
		byte[] bytInflate = com.tencent.tencentmap.mapsdk.util.CompressUtils.inflate(netRes.data);
		
		if (bytInflate == null)
		{
			return null;
		}
		
		String strResponse = null;
		try
		{
			strResponse = new String(bytInflate, netRes.charset);
		}catch (UnsupportedEncodingException e)
		{
			return null;
		}
		
		//数据解析
		strResponse = stripCallback(strResponse);
		if (strResponse == null)
		{
			return null;
		}
		
		JSONObject jsonResponseObj = new JSONObject(strResponse);
		
		JSONObject jsonInfoObj = jsonResponseObj.getJSONObject("info");
		if (jsonInfoObj == null)
		{
			return null;
		}
		
		//检索类型
		int iResultType = jsonInfoObj.getInt("type");				
		
		int iReultErrorCode = jsonInfoObj.getInt("error");	
		
		// Any nonzero server error code yields null, the same as a request that had no usable
		// region.
		if (iReultErrorCode != 0)
		{
			return null;
		}
		
		JSONObject jsonDetailObj = jsonResponseObj.getJSONObject("detail");
		PoiResults resultResponse = null;
		// CITY and CIRCLE requests both go through the type-filtered parser.
		if (searchPara.regionType != SearchParams.RegionType.BOUNDS)
		{
			resultResponse = parsePoiResults(jsonInfoObj, jsonDetailObj, iResultType);
		}
		else
		{
			resultResponse = parseBoundsResults(jsonInfoObj, jsonDetailObj, iResultType);
		}
		
		return resultResponse;
	}
	
	public static String encodeKeyword(String strOriginal)
	{
		String strUtf8 = "";
		if (strOriginal != null)
		{
			try
			{
				// Form encoding, so spaces become '+', e.g. "a b" gives "a+b"; UTF-8 is always
				// available in Java, so the catch path in practice keeps "".
				strUtf8 = URLEncoder.encode(strOriginal, "utf-8");
			} 
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		
		return strUtf8;
	}

	
}
