/*
 * Builds a province, city and district tree from a JSON text and looks entries up in it.
 * readCityFile loads the text from the city.txt asset, parseConfig turns it into Province objects,
 * and the find and get methods search the result. Every key and district entry is a
 * comma-separated name and code pair, split by splitPair. Only the province named as current gets
 * its cities and districts filled; the others keep a null cities list, so only that province has
 * cities for the lookups to search.
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParser {

	/**
	 * Top-level keys are provinces; the current province's value is an object whose keys are
	 * cities and whose values are arrays of district pairs. A JSONException anywhere ends parsing
	 * and returns only the provinces finished before it, so one bad entry cuts the list short.
	 */
	public static final List<Province> parseConfig(String cityString,
			String currentProvince) {
		List<Province> provinceList = new ArrayList<Province>();

		try {
			JSONObject jsonObjects = new JSONObject(cityString);
			JSONArray provinces = jsonObjects.names();
			for (int j = 0; j < provinces.length(); j++) {
				Object key = provinces.get(j);
				Object value = jsonObjects.opt(key.toString());
				Province province = new Province();
				// A key such as "Foo,12" gives name Foo and code 12; "Foo" alone leaves code null,
				// and any pieces past the second are dropped.
				String[] names = splitPair(key.toString());
				province.name = names[0];
				if (names.length >= 2) {
					province.code = names[1];
				}
				// Matching is exact on the name part; an empty or null currentProvince fills no
				// cities for any province.
				boolean isCurrentProvince = !TextUtils.isEmpty(currentProvince)
						&& names[0].equals(currentProvince);
				if (isCurrentProvince) {
					JSONObject cityJson = new JSONObject(value.toString());
					JSONArray citys = cityJson.names();
					ArrayList<City> cities = new ArrayList<City>();
					province.cities = cities;
					for (int i = 0; citys != null && i < citys.length(); i++) {
						Object cityKey = citys.get(i);
						// cityValue is the whole province object again, and the district array is
						// read from it by the city key below.
						Object cityValue = jsonObjects.opt(key.toString());
						String[] cityNames = splitPair(cityKey.toString());
						City city = new City();
						if (cityNames != null && cityNames.length > 0) {
							// Only city names go through StringUtils.trimOrNull; province and
							// district names are kept exactly as split.
							cityNames[0] = StringUtils.trimOrNull(cityNames[0]);
							city.name = cityNames[0];
							if (cityNames.length >= 2) {
								city.code = cityNames[1];
							}
						}
						cities.add(city);
						JSONObject districtJson = new JSONObject(cityValue
								.toString());

						// getJSONArray throws JSONException when the city key is missing or not an
						// array, which ends the whole parse.
						JSONArray districts = districtJson.getJSONArray(cityKey
								.toString());

						List<District> districtList = new ArrayList<District>();
						for (int k = 0; k < districts.length(); k++) {
							String[] districtNames = splitPair(districts
									.get(k).toString());
							District district = new District();
							district.name = districtNames[0];
							if (districtNames.length >= 2) {
								district.code = districtNames[1];
							}
							districtList.add(district);
						}

						city.districts = districtList;
					}
				}
				provinceList.add(province);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return provinceList;
	}

	private static final String[] splitPair(String pair) {
		String[] names = null;
		if (!TextUtils.isEmpty(pair)) {
			// String.split drops trailing empty pieces, so "Foo," yields just Foo with no code; an
			// empty or null pair returns null.
			String[] items = pair.split(",");
			if (items.length >= 2) {
				names = new String[] { items[0], items[1] };
			} else if (items.length > 0) {
				names = new String[] { items[0] };
			}
		}
		return names;
	}

	/**
	 * With two or more cities, returns the districts of the first city whose name ends with child,
	 * or an empty list if none does. With exactly one city, child is ignored and that city's
	 * districts are returned; with none or a null list, the result is empty.
	 */
	public static final List<District> getItemsByKey(Province pro, String child) {
		List<District> districtList = new ArrayList<District>(1);
		if (pro.cities != null && pro.cities.size() > 1) {
			for (int i = 0; i < pro.cities.size(); i++) {
				City city = pro.cities.get(i);
				if (!TextUtils.isEmpty(city.name) && city.name.endsWith(child)) {
					districtList = city.districts;
					break;
				}
			}
		} else if (pro.cities != null && pro.cities.size() > 0) {
			City city = pro.cities.get(0);
			districtList = city.districts;
		}

		return districtList;
	}

	/**
	 * Matches by substring, so value "Ea" finds the first district whose name contains "Ea"; null
	 * when none does.
	 */
	public static final District findItemByKey(Province pro, String child,
			String value) {
		List<District> districts = getItemsByKey(pro, child);
		for (int i = 0; i < districts.size(); i++) {
			District district = districts.get(i);
			if (district.name.contains(value)) {
				return district;
			}
		}
		return null;
	}

	public static final List<City> getChildList(Province pro) {
		return pro.cities;
	}

	/**
	 * Unlike the district lookup, this needs an exact name match and returns the first such city.
	 */
	public static final City findChildByName(Province pro, String value) {
		List<City> districts = getChildList(pro);
		for (int i = 0; i < districts.size(); i++) {
			City district = districts.get(i);
			if (value.equals(district.name)) {
				return district;
			}
		}
		return null;
	}

	/**
	 * Exact name match, first hit wins; a null list, an empty list or no match all give null.
	 */
	public static final Province findProvinceByName(List<Province> proList,
			String proName) {
		if (proList != null && proList.size() > 0) {
			for (int i = 0; i < proList.size(); i++) {
				Province pro = proList.get(i);
				if (pro != null && pro.name.equals(proName)) {
					return pro;
				}
			}
		}

		return null;
	}
	
	/**
	 * Reads the city.txt asset as UTF-8 in 1024-char chunks. A read error midway is printed and
	 * the text read so far is returned; failing to open the asset returns an empty string.
	 */
	public static final String readCityFile(Context ctx){
		InputStream is = null;
		try{
			AssetManager assets = ctx.getAssets();
			is = assets.open("city.txt");
			StringBuilder buf = new StringBuilder();
			BufferedReader in = new BufferedReader(
					new InputStreamReader(is,"UTF-8"));
			char[] by = new char[1024];
			int rc = 0;
			try{
				while((rc = in.read(by,0,by.length)) != -1){
					buf.append(new String(by,0,rc));
				}
			}catch(IOException e){
				e.printStackTrace();
			}finally{
				try{
					// Closing the reader also closes the stream; the outer finally still closes it
					// for the case where the reader was never built.
					in.close();
				}catch(Exception e){}
			}
			return buf.toString();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			try{
				if(is != null){
					is.close();
				}
			}catch(IOException e){
				//Do nothing
			}
		}
		return "";
	}
}
