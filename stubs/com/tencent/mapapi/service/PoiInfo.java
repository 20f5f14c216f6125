/* Stand-in for the map SDK's search results: plain data. */
package com.tencent.mapapi.service;

import com.tencent.mapapi.tiles.GeoPoint;

/** A place found by a search. */
public class PoiInfo {
    public GeoPoint point;
    public String name;
    public String addr;
}
