/* Stand-in for the map SDK's search results: plain data. */
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

import java.util.List;

/** What lies at a position: addresses and places. */
public class ReGeocoderResult {
    public static class ReGeocoderAddress {
        public String name;
        public String type;
        public float dist;
        public String adcode;
        public GeoPoint point;
    }

    public List<PoiItem> poilist;
    public List<ReGeocoderAddress> addresslist;
}
