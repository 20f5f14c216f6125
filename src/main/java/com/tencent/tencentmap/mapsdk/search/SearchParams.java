/*
 * Holds the options for a place search: keyword, region kind (city, circle or bounds), paging and
 * the geometry each kind needs.
 */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

class SearchParams {

	public enum RegionType {/* 搜索类型 */
		NONE, CITY, CIRCLE, BOUNDS
	}
	
	public String keyword; /* 搜索关键字 */
	public RegionType regionType; /* 搜索类型 */
	public String city;
	public int pageNum; /* 页码 */
	public int pageCapacity; /* 页容量 */
	public GeoPoint center; /* 中心点 */
	public int range; /* 搜索半径 */
	public GeoPoint leftTop;
	public GeoPoint rightBottom;

	/**
	 * Defaults to no region type, page 0 and ten results per page; keyword, center and range keep
	 * Java's defaults.
	 */
	public SearchParams() {
		this.regionType = RegionType.NONE;
		this.city = null;
		this.pageNum = 0;
		this.pageCapacity = 10;
		this.leftTop = null;
		this.rightBottom = null;
	}
}
