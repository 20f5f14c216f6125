/* Stand-in for the map SDK's search results: plain data. */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

import java.util.List;

/** A bus line: its ends, times, price, stops and route. */
public class BusInfoDetails {
    public String uid;
    public String name;
    public String from;
    public String to;
    public String starttime;
    public String endtime;
    public String price;
    public float dist;
    public String reverse;
    public List<BusStation> busstations;
    public List<GeoPoint> points;
}
