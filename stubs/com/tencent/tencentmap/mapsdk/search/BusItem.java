/* Stand-in for the map SDK's search results: plain data. */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

/** A bus line found by name. */
public class BusItem {
    public String uid;
    public String name;
    public String addr;
    public String from;
    public String to;
    public int poitype;
    public int stationnum;
    public GeoPoint point;
}
