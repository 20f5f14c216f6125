/* Stand-in for the map SDK's search results: plain data. */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

import java.util.List;

/** A place found by a search. */
public class PoiItem {
    public String uid;
    public String name;
    public String address;
    public String phone;
    public String classes;
    public int poitype;
    public String pInfo;
    public GeoPoint point;
    /** The outline of the place, where it has one. */
    public List<GeoPoint> area;
}
