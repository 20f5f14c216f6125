/* Stand-in for the map SDK's search results: plain data. */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

/** A stop of a bus line. */
public class BusStation {
    public String uid;
    public String name;
    public int poitype;
    public GeoPoint point;
}
