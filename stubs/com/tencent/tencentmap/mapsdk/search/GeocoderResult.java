/* Stand-in for the map SDK's search results: plain data. */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

/** The position of a named place. */
public class GeocoderResult {
    public String name;
    public String province;
    public String city;
    public String district;
    public GeoPoint point;
}
